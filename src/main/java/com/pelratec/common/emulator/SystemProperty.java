/*
 * Holds a property name and an expected value, which may be null; both fields are public and
 * mutable.
 */
package com.pelratec.common.emulator;

public class SystemProperty {
    public String defaultValue;
    public String name;

    public SystemProperty(String name, String defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
