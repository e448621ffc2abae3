// Stand-in for the MTG ad SDK, an outside ad service that cannot be had here.
// Holds only what this project calls.
package com.mintegral.msdk.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Reward video for one unit; a show uses the loaded ad up. */
public class MTGRewardVideoHandler {

    /**
     * The stand-in's setting, set by a run before it shows: true plays the video to the end and
     * rewards; false closes it early without reward.
     */
    public static boolean completeView = true;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String unitId;
    private RewardVideoListener listener;
    private boolean ready;

    public MTGRewardVideoHandler(Activity activity, String unitId) {
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        final String error = MIntegralSDKFactory.getMIntegralSDK().loadError(unitId);
        handler.post(() -> {
            if (error != null) {
                ready = false;
                if (listener != null) {
                    listener.onVideoLoadFail(error);
                }
                return;
            }
            ready = true;
            if (listener != null) {
                listener.onLoadSuccess(unitId);
                listener.onVideoLoadSuccess(unitId);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Plays the loaded ad; the reward is named by rewardId, amount 1. */
    public void show(final String rewardId) {
        final RewardVideoListener l = listener;
        if (!ready) {
            if (l != null) {
                handler.post(() -> l.onShowFail("3002: no ad is ready"));
            }
            return;
        }
        ready = false;
        if (l == null) {
            return;
        }
        handler.post(l::onAdShow);
        if (completeView) {
            handler.post(() -> l.onVideoComplete(unitId));
            handler.post(() -> l.onAdClose(true, rewardId, 1f));
        } else {
            handler.post(() -> l.onAdClose(false, rewardId, 0f));
        }
    }
}
