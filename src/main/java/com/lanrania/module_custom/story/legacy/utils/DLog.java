/*
 * Debug logging: formats the message with String.format and writes it under one fixed tag, so a
 * bad format string throws here.
 */
package com.lanrania.module_custom.story.legacy.utils;

import android.util.Log;

/**
 * log输出工具
 */
public class DLog {
    public static void log(String rules, Object... args) {
        Log.d("DLog:", String.format(rules, args));
    }
}
