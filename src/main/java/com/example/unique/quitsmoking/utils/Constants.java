package com.example.unique.quitsmoking.utils;

/**
 * 存放一些常量
 *
 */
public class Constants {
    /**
     * 用于存放戒烟计划的key
     */
    public static final String SP_KEY_PLAN = "plan";
}
