/*
 * Returns the release, model and brand strings from android.os.Build as they are, with no
 * fallback.
 */
package com.landelin.superstore.app.util;

import android.os.Build;

/**
 * 系统信息
 */
public class SystemUtil {
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
