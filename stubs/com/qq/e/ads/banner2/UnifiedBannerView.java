// Stand-in for the GDT ad SDK, an outside ad service that cannot be had here.
// Holds only what this project calls.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

/** Banner view the caller adds to its layout; it fills itself when an ad loads. */
public class UnifiedBannerView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String appId;
    private final String posId;
    private final UnifiedBannerADListener listener;
    private boolean loaded;
    private boolean exposed;

    public UnifiedBannerView(Activity activity, String appId, String posId,
            UnifiedBannerADListener listener) {
        super(activity);
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    /** The stand-in does not refresh. */
    public void setRefresh(int refresh) {
    }

    public void loadAD() {
        final AdError error = AdError.check(appId, posId);
        handler.post(() -> {
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            fill();
            listener.onADReceive();
            if (isAttachedToWindow()) {
                postExposure();
            }
        });
    }

    /** Cancels pending answers and drops the ad. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
        loaded = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postExposure();
    }

    private void fill() {
        removeAllViews();
        TextView ad = new TextView(getContext());
        ad.setText("Ad " + posId);
        ad.setOnClickListener(v -> listener.onADClicked());
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TextView close = new TextView(getContext());
        close.setText("X");
        close.setOnClickListener(v -> listener.onADClosed());
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END));
        loaded = true;
        exposed = false;
    }

    /** One exposure per loaded ad, once it is in a window. */
    private void postExposure() {
        handler.post(() -> {
            if (loaded && !exposed && isAttachedToWindow()) {
                exposed = true;
                listener.onADExposure();
            }
        });
    }
}
