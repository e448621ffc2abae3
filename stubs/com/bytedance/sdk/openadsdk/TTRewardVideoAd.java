// Stand-in for the CSJ ad SDK (an ad service that cannot be had here). It holds only what this
// project calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * A reward video. Showing it plays nothing; it reports the steps of a playback in order.
 */
public class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mRewardName;
    private final int mRewardAmount;
    private final boolean mSkipVideo;
    private RewardAdInteractionListener mListener;

    TTRewardVideoAd(AdSlot slot) {
        mRewardName = slot.mRewardName;
        mRewardAmount = slot.mRewardAmount;
        mSkipVideo = TTAdSdk.skipVideo;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    /** A reward video starts no download in the stand-in, so the listener is never called. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /** Posts show, complete (or skipped), reward verify and close, in that order. */
    public void showRewardVideoAd(Activity activity) {
        final RewardAdInteractionListener listener = mListener;
        if (listener == null) {
            return;
        }
        mHandler.post(listener::onAdShow);
        mHandler.post(mSkipVideo ? listener::onSkippedVideo : listener::onVideoComplete);
        mHandler.post(() -> listener.onRewardVerify(!mSkipVideo, mRewardAmount, mRewardName));
        mHandler.post(listener::onAdClose);
    }
}
