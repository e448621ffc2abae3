// Stand-in for the CSJ ad SDK (an ad service that cannot be had here). It holds only what this
// project calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A feed ad: a native ad with an image mode and a video view.
 */
public class TTFeedAd extends TTNativeAd {

    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }

    private final Context mContext;
    private final int mImageMode;
    private View mAdView;

    TTFeedAd(Context context, AdSlot slot) {
        super(slot);
        mContext = context;
        mImageMode = TTAdSdk.imageMode;
    }

    public int getImageMode() {
        return mImageMode;
    }

    /** The stand-in's "video" does not play, so the listener is never called. */
    public void setVideoAdListener(VideoAdListener listener) {
    }

    /** The "video": an empty plain view, the same one each time. */
    public View getAdView() {
        if (mAdView == null) {
            mAdView = new FrameLayout(mContext);
        }
        return mAdView;
    }
}
