// Stand-in for the CSJ ad SDK (an ad service that cannot be had here). It holds only what this
// project calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A native ad whose views the app draws itself. Interaction type 4 means a download ad.
 */
public class TTNativeAd {
    private static final int INTERACTION_TYPE_DOWNLOAD = 4;

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    private final String mCodeId;
    private final int mInteractionType;
    private final List<FilterWord> mFilterWords;
    private final List<TTImage> mImages = new ArrayList<>();
    private final DownloadStatusController mDownloadController;
    private TTAppDownloadListener mDownloadListener;

    TTNativeAd(AdSlot slot) {
        mCodeId = slot.mCodeId;
        mInteractionType = TTAdSdk.interactionType;
        mFilterWords = TTAdSdk.filterWords == null ? null : new ArrayList<>(TTAdSdk.filterWords);
        if (TTAdSdk.imageUrls != null) {
            for (String url : TTAdSdk.imageUrls) {
                mImages.add(new TTImage(url));
            }
        }
        mDownloadController = mInteractionType == INTERACTION_TYPE_DOWNLOAD
                ? new DownloadStatusController(this, TTAdSdk.downloadSize) : null;
    }

    public String getTitle() {
        return "Ad " + mCodeId;
    }

    public String getDescription() {
        return "Feed ad for code id " + mCodeId;
    }

    public String getSource() {
        return null;
    }

    public TTImage getIcon() {
        return null;
    }

    public List<TTImage> getImageList() {
        return mImages;
    }

    public int getInteractionType() {
        return mInteractionType;
    }

    public List<FilterWord> getFilterWords() {
        return mFilterWords;
    }

    /** The stand-in's download needs no activity. */
    public void setActivityForDownloadApp(Activity activity) {
    }

    /** For a download ad, the download's present state is reported to the listener next. */
    public void setDownloadListener(TTAppDownloadListener listener) {
        mDownloadListener = listener;
        if (mDownloadController != null) {
            mDownloadController.reportState();
        }
    }

    TTAppDownloadListener getDownloadListener() {
        return mDownloadListener;
    }

    /** The download's controller for a download ad, else null. */
    public DownloadStatusController getDownloadStatusController() {
        return mDownloadController;
    }

    /** The app shows its own dislike dialog; the stand-in has no reasons to report. */
    public void getDislikeDialog(Dialog dialog) {
    }

    /**
     * The show is reported when the container is first attached to a window. A tap on a click
     * view is a click; a tap on a creative view is a creative click and, for a download ad,
     * changes the download's state.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews,
            List<View> creativeViews, final AdInteractionListener listener) {
        for (View view : clickViews) {
            if (view != null) {
                view.setOnClickListener(v -> listener.onAdClicked(v, this));
            }
        }
        for (View view : creativeViews) {
            if (view != null) {
                view.setOnClickListener(v -> {
                    listener.onAdCreativeClick(v, this);
                    if (mDownloadController != null) {
                        mDownloadController.changeDownloadStatus();
                    }
                });
            }
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                view.removeOnAttachStateChangeListener(this);
                listener.onAdShow(TTNativeAd.this);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
    }
}
