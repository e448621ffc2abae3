// Stand-in for the CSJ ad SDK (an ad service that cannot be had here). It holds only what this
// project calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner or interstitial express ad. Its view is a plain frame with a close label ("\u00d7").
 */
public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /** Listener for an ad shown as an interstitial dialog. */
    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;
    private final AdSlot mSlot;
    private final int mInteractionType;
    private final List<FilterWord> mFilterWords;
    private ExpressAdInteractionListener mListener;
    private Dialog mDislikeDialog;
    private TTAdDislike.DislikeInteractionCallback mDislikeCallback;
    private AdFrame mView;
    private Dialog mInterstitialDialog;

    TTNativeExpressAd(Context context, AdSlot slot) {
        mContext = context;
        mSlot = slot;
        mInteractionType = TTAdSdk.interactionType;
        mFilterWords = TTAdSdk.filterWords == null ? null : new ArrayList<>(TTAdSdk.filterWords);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        mListener = listener;
    }

    /** Express ads start no download in the stand-in, so the listener is never called. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setDislikeDialog(Dialog dialog) {
        mDislikeDialog = dialog;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        mDislikeCallback = callback;
    }

    /** The stand-in does not rotate banners. */
    public void setSlideIntervalTime(int intervalTime) {
    }

    public int getInteractionType() {
        return mInteractionType;
    }

    public List<FilterWord> getFilterWords() {
        return mFilterWords;
    }

    /** Answers onRenderSuccess later, with the view and the slot's express size. */
    public void render() {
        final View view = view();
        mHandler.post(() -> {
            if (mListener != null) {
                mListener.onRenderSuccess(view, mSlot.mExpressWidth, mSlot.mExpressHeight);
            }
        });
    }

    /** Shows the view in a plain dialog; dismissing it answers onAdDismiss(). */
    public void showInteractionExpressAd(Activity activity) {
        View view = view();
        removeFromParent(view);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> {
            mInterstitialDialog = null;
            if (mListener instanceof AdInteractionListener) {
                ((AdInteractionListener) mListener).onAdDismiss();
            }
        });
        mInterstitialDialog = dialog;
        dialog.show();
    }

    /** Drops anything still pending from this ad and takes its view off its parent. */
    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        if (mView != null) {
            removeFromParent(mView);
        }
    }

    private View view() {
        if (mView == null) {
            mView = new AdFrame(mContext, "Ad " + mSlot.mCodeId, "\u00d7", mHandler, this::onShown);
            mView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onAdClicked(v, mInteractionType);
                }
            });
            mView.mCorner.setOnClickListener(v -> onClose());
        }
        return mView;
    }

    private void onShown() {
        if (mListener != null) {
            mListener.onAdShow(mView, mInteractionType);
        }
    }

    private void onClose() {
        if (mInterstitialDialog != null) {
            mInterstitialDialog.dismiss();
        } else if (mDislikeDialog != null) {
            mDislikeDialog.show();
        } else if (mDislikeCallback != null) {
            boolean noWords = mFilterWords == null || mFilterWords.isEmpty();
            mDislikeCallback.onSelected(0, noWords ? null : mFilterWords.get(0).getName());
        }
    }

    private static void removeFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
