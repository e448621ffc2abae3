// Stand-in for the CSJ ad SDK (an ad service that cannot be had here). It holds only what this
// project calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A splash ad. Its view is a plain frame with a "Skip" label. It ends once: on skip, or five
 * seconds after it was shown.
 */
public class TTSplashAd {
    private static final long SHOW_MILLIS = 5000;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;
    private final String mCodeId;
    private final int mInteractionType;
    private AdInteractionListener mListener;
    private AdFrame mView;
    private boolean mEnded;

    TTSplashAd(Context context, AdSlot slot) {
        mContext = context;
        mCodeId = slot.mCodeId;
        mInteractionType = TTAdSdk.interactionType;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }

    public View getSplashView() {
        if (mView == null) {
            mView = new AdFrame(mContext, "Ad " + mCodeId, "Skip", mHandler, this::onShown);
            mView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onAdClicked(v, mInteractionType);
                }
            });
            mView.mCorner.setOnClickListener(v -> end(true));
        }
        return mView;
    }

    private void onShown() {
        if (mListener != null) {
            mListener.onAdShow(mView, mInteractionType);
        }
        mHandler.postDelayed(() -> end(false), SHOW_MILLIS);
    }

    private void end(boolean skipped) {
        if (mEnded) {
            return;
        }
        mEnded = true;
        if (mListener == null) {
            return;
        }
        if (skipped) {
            mListener.onAdSkip();
        } else {
            mListener.onAdTimeOver();
        }
    }
}
