package com.obnorex.merge.util;

import android.app.Activity;

/**
 * The game's Activity, set by SdkManager.init. The adapters load and show through it.
 */
public class SdkInfo {
    private static Activity sActivity;

    public static Activity getActivity() {
        return sActivity;
    }

    public static void setActivity(Activity activity) {
        sActivity = activity;
    }
}
