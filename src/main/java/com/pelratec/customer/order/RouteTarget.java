/*
 * Holds a route entry made of a name, a target class and a Bundle of arguments, all fixed at
 * construction, although the contents of the Bundle can still change.
 */
package com.pelratec.customer.order;

import android.os.Bundle;

/**
 * 路由目标
 */
public class RouteTarget {
    public final String name;
    public final Class<?> targetClass;
    public final Bundle args;

    public RouteTarget(String name, Class<?> targetClass, Bundle args) {
        this.name = name;
        this.targetClass = targetClass;
        this.args = args;
    }
}
