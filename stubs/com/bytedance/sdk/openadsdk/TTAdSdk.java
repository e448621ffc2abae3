// Stand-in for the CSJ ad SDK (an ad service that cannot be had here). It holds only what this
// project calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point: starts the SDK with an app id and gives out its TTAdManager.
 */
public final class TTAdSdk {
    // The stand-in's settings. A run sets them before it loads; ads read them at load time.
    // reset() puts the defaults back.
    public static int imageMode;
    public static int interactionType;
    public static List<FilterWord> filterWords;
    public static List<String> imageUrls;
    public static long downloadSize;
    public static boolean skipVideo;
    public static long loadDelayMillis;

    static {
        reset();
    }

    // Until init is called, loads fail for want of an app id.
    private static TTAdManager sManager = new TTAdManager(null);

    private TTAdSdk() {
    }

    public static void init(Context context, String appId) {
        sManager = new TTAdManager(appId);
    }

    public static TTAdManager getAdManager() {
        return sManager;
    }

    public static void reset() {
        imageMode = 3;
        interactionType = 3;
        filterWords = new ArrayList<>();
        filterWords.add(new FilterWord("1", "Not interested"));
        imageUrls = new ArrayList<>();
        downloadSize = 1000;
        skipVideo = false;
        loadDelayMillis = 0;
    }
}
