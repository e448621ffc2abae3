// Stand-in for the CSJ ad SDK (an ad service that cannot be had here). It holds only what this
// project calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads ads. Every load answers later on the main looper, after TTAdSdk.loadDelayMillis. The ads
 * are made when the load is called, so they keep the settings of that moment.
 */
public class TTAdNative {
    private static final int ERROR_NO_APP_ID = 40001;
    private static final int ERROR_NO_CODE_ID = 40002;

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onSplashAdLoad(TTSplashAd ad);

        void onTimeout();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;
    private final String mAppId;

    TTAdNative(Context context, String appId) {
        mContext = context;
        mAppId = appId;
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(slot, listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(slot, listener);
    }

    private void loadExpressAd(final AdSlot slot, final NativeExpressAdListener listener) {
        final int error = errorCode(slot);
        final List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; error == 0 && i < Math.max(1, slot.mAdCount); i++) {
            ads.add(new TTNativeExpressAd(mContext, slot));
        }
        answer(() -> {
            if (error != 0) {
                listener.onError(error, errorMessage(error));
            } else {
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    public void loadFeedAd(final AdSlot slot, final FeedAdListener listener) {
        final int error = errorCode(slot);
        final List<TTFeedAd> ads = new ArrayList<>();
        for (int i = 0; error == 0 && i < Math.max(1, slot.mAdCount); i++) {
            ads.add(new TTFeedAd(mContext, slot));
        }
        answer(() -> {
            if (error != 0) {
                listener.onError(error, errorMessage(error));
            } else {
                listener.onFeedAdLoad(ads);
            }
        });
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        final int error = errorCode(slot);
        final TTRewardVideoAd ad = error == 0 ? new TTRewardVideoAd(slot) : null;
        answer(() -> {
            if (error != 0) {
                listener.onError(error, errorMessage(error));
            } else {
                listener.onRewardVideoAdLoad(ad);
                // This stub reports the video as cached in the same post as the load. The real SDK
                // downloads the video first, so its onRewardVideoCached can come later.
                listener.onRewardVideoCached();
            }
        });
    }

    public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
        final int error = errorCode(slot);
        final TTFullScreenVideoAd ad = error == 0 ? new TTFullScreenVideoAd() : null;
        answer(() -> {
            if (error != 0) {
                listener.onError(error, errorMessage(error));
            } else {
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached();
            }
        });
    }

    /**
     * When the load delay is longer than timeout (ms), only onTimeout() comes, at the timeout.
     */
    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener, int timeout) {
        if (TTAdSdk.loadDelayMillis > timeout) {
            mHandler.postDelayed(listener::onTimeout, timeout);
            return;
        }
        final int error = errorCode(slot);
        final TTSplashAd ad = error == 0 ? new TTSplashAd(mContext, slot) : null;
        answer(() -> {
            if (error != 0) {
                listener.onError(error, errorMessage(error));
            } else {
                listener.onSplashAdLoad(ad);
            }
        });
    }

    private void answer(Runnable answer) {
        // Every answer in this stub comes after the fixed TTAdSdk.loadDelayMillis, with no network
        // request. The real SDK fetches its ads from its servers.
        mHandler.postDelayed(answer, TTAdSdk.loadDelayMillis);
    }

    /** 0 when the request can be served, else the error code. */
    private int errorCode(AdSlot slot) {
        if (isEmpty(mAppId)) {
            return ERROR_NO_APP_ID;
        }
        if (isEmpty(slot.mCodeId)) {
            return ERROR_NO_CODE_ID;
        }
        return 0;
    }

    private static String errorMessage(int error) {
        if (error == ERROR_NO_APP_ID) {
            return "app id is empty: the SDK was not started with an app id";
        }
        return "code id is empty: the AdSlot has no code id";
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
