/*
 * Holds four service ratings, each starting at 5, so any score that is never set stays 5.
 */
package com.pelratec.customer.data;

import com.pelratec.common.interfaces.JsonInterface;

public class EvaluateData implements JsonInterface{
    //服务质量评分，默认5分
    public int serviceScore=5;
    //服务技能评分，默认5分
    public int skilScore=5;
    //服务态度评分，默认5分
    public int politeScor=5;
    //服务准时度评分，默认5分
    public int processScore=5;
}
