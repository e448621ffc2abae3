// Stand-in for the Joomob ad SDK, an outside ad service that cannot be had here.
// Holds only what this project calls.
package com.uniplay.adsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** The one reward video player; a play uses the loaded video up. */
public class VideoAd {

    /** Length of the stand-in video, in seconds. */
    private static final int LENGTH = 15;

    private static final VideoAd INSTANCE = new VideoAd();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String appId;
    private VideoAdListener listener;
    private boolean ready;

    private VideoAd() {
    }

    public static VideoAd getInstance() {
        return INSTANCE;
    }

    /** Keeps the app id and listener, replacing earlier ones. */
    public VideoAd init(Activity activity, String appId, VideoAdListener listener) {
        this.appId = appId;
        this.listener = listener;
        return this;
    }

    public void loadVideoAd() {
        final boolean noAppId = appId == null || appId.isEmpty();
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (noAppId) {
                listener.onVideoAdFailed("1001: appId is empty");
                return;
            }
            ready = true;
            listener.onVideoAdReady();
        });
    }

    public boolean isVideoReady() {
        return ready;
    }

    /** Plays the ready video through; does nothing when none is ready. */
    public void playVideoAd() {
        if (!ready || listener == null) {
            return;
        }
        ready = false;
        final VideoAdListener l = listener;
        handler.post(l::onVideoAdStart);
        handler.post(() -> l.onVideoAdProgress(LENGTH, LENGTH));
        handler.post(l::onVideoAdComplete);
        handler.post(l::onVideoAdClose);
    }
}
