/*
 * Only the first init reaches TTAdSdk.init, because the static flag then stays true, so later
 * calls do nothing even with another appId; get reads TTAdSdk's manager without checking the flag.
 */
package com.obnorex.merge.agent.csj.activityc;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the CSJ SDK once and hands out its TTAdManager.
 */
public class TTAdManagerHolder {
    private static boolean sInit;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context, String appId) {
        if (!sInit) {
            TTAdSdk.init(context, appId);
            sInit = true;
        }
    }
}
