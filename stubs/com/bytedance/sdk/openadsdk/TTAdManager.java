// Stand-in for the CSJ ad SDK (an ad service that cannot be had here). It holds only what this
// project calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Hands out loaders for the app id the SDK was started with.
 */
public class TTAdManager {
    private final String mAppId;

    TTAdManager(String appId) {
        mAppId = appId;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context, mAppId);
    }

    public void requestPermissionIfNecessary(Context context) {
        // The stand-in needs no permissions.
    }
}
