package com.obnorex.merge.util;

import android.util.Log;

/**
 * The library's log, under one tag.
 */
public class LogInfo {
    private static final String TAG = "merge";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
