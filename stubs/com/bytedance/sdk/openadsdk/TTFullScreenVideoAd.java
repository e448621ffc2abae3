// Stand-in for the CSJ ad SDK (an ad service that cannot be had here). It holds only what this
// project calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * A full-screen video. Showing it plays nothing; it reports the steps of a playback in order.
 */
public class TTFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final boolean mSkipVideo;
    private FullScreenVideoAdInteractionListener mListener;

    TTFullScreenVideoAd() {
        mSkipVideo = TTAdSdk.skipVideo;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        mListener = listener;
    }

    /** Posts show, complete (or skipped) and close, in that order. */
    public void showFullScreenVideoAd(Activity activity) {
        final FullScreenVideoAdInteractionListener listener = mListener;
        if (listener == null) {
            return;
        }
        mHandler.post(listener::onAdShow);
        mHandler.post(mSkipVideo ? listener::onSkippedVideo : listener::onVideoComplete);
        mHandler.post(listener::onAdClose);
    }
}
