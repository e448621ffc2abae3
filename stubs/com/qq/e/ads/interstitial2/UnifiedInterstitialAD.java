// Stand-in for the GDT ad SDK, an outside ad service that cannot be had here.
// Holds only what this project calls.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

/** Interstitial shown in a plain dialog; one show per load. */
public class UnifiedInterstitialAD {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String appId;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean loaded;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId,
            UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        final AdError error = AdError.check(appId, posId);
        handler.post(() -> {
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            loaded = true;
            listener.onADReceive();
            listener.onVideoCached();
        });
    }

    /** Opens the loaded ad; does nothing without an unshown ad. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Dialog dialog = new Dialog(activity);
        TextView ad = new TextView(activity) {
            private boolean opened;

            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                if (opened) {
                    return;
                }
                opened = true;
                handler.post(() -> {
                    listener.onADOpened();
                    listener.onADExposure();
                });
            }
        };
        ad.setText("Ad " + posId);
        ad.setOnClickListener(v -> listener.onADClicked());
        dialog.setContentView(ad);
        dialog.setOnDismissListener(d -> listener.onADClosed());
        dialog.show();
    }
}
