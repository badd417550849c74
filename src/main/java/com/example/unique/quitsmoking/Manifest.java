/*
 * Holds one permission name string as a constant in a nested class.
 */
package com.example.unique.quitsmoking;

/**
 * 权限设置
 */
public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "dongfang.yule.app.permission.JPUSH_MESSAGE";

    }
}
