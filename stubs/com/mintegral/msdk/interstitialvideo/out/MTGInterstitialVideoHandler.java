// Stand-in for the MTG ad SDK, an outside ad service that cannot be had here.
// Holds only what this project calls.
package com.mintegral.msdk.interstitialvideo.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.mintegral.msdk.out.MIntegralSDKFactory;

/** Interstitial video for one unit; a show uses the loaded ad up. */
public class MTGInterstitialVideoHandler {

    /** The stand-in's setting, set by a run before it shows: when set, a show fails with it. */
    public static String showError;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String unitId;
    private InterstitialVideoListener listener;
    private boolean ready;

    public MTGInterstitialVideoHandler(Activity activity, String unitId) {
        this.unitId = unitId;
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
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

    /** Plays the loaded ad through. */
    public void show() {
        final InterstitialVideoListener l = listener;
        final String error = ready ? showError : "3002: no ad is ready";
        ready = false;
        if (l == null) {
            return;
        }
        if (error != null) {
            handler.post(() -> l.onShowFail(error));
            return;
        }
        handler.post(l::onAdShow);
        handler.post(() -> l.onVideoComplete(unitId));
        handler.post(() -> l.onAdClose(true));
    }
}
