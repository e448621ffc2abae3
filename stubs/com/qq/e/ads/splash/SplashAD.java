// Stand-in for the GDT ad SDK, an outside ad service that cannot be had here.
// Holds only what this project calls.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

/** Splash that loads and shows itself in the given container. */
public class SplashAD {

    /** How long a shown splash stays before it dismisses itself. */
    private static final long SHOW_MILLIS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SplashADListener listener;
    private final Runnable timeout = this::dismiss;
    private boolean exposed;
    private boolean dismissed;

    /**
     * The fetchDelay argument is ignored in this stub, and the splash is added on the next
     * main-thread turn without any fetch, unlike the GDT SDK, which uses fetchDelay as the time
     * limit for fetching the ad.
     */
    public SplashAD(final Activity activity, final ViewGroup container, String appId,
            final String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
        final AdError error = AdError.check(appId, posId);
        handler.post(() -> {
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            container.addView(makeView(activity, posId), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onADPresent();
        });
    }

    private FrameLayout makeView(Activity activity, String posId) {
        FrameLayout view = new FrameLayout(activity) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                if (exposed) {
                    return;
                }
                exposed = true;
                handler.post(listener::onADExposure);
                handler.postDelayed(timeout, SHOW_MILLIS);
            }
        };
        View.OnClickListener click = v -> listener.onADClicked();
        view.setOnClickListener(click);
        TextView ad = new TextView(activity);
        ad.setText("Ad " + posId);
        ad.setOnClickListener(click);
        view.addView(ad);
        TextView skip = new TextView(activity);
        skip.setText("Skip");
        skip.setOnClickListener(v -> dismiss());
        view.addView(skip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return view;
    }

    /** Reports the dismissal once, from skip or timeout. */
    private void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        handler.removeCallbacks(timeout);
        listener.onADDismissed();
    }
}
