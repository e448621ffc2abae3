package com.obnorex.merge.agent;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.RewardVideoCallback;

import org.json.JSONObject;

/**
 * One ad SDK behind the library. AgentBridge creates one per configured agent and hands each call
 * the slot of the config that it is for.
 */
public interface CacheAdUtil {
    void init(JSONObject param);

    void showSplash(JSONObject param);

    void showInterstitial(String positionName, InterstitialCallback callback);

    void showRewardVideo(String positionName, RewardVideoCallback callback);

    void showBanner(JSONObject param, ViewGroup parent, FrameLayout bannerContainer);

    void showMessageAd(JSONObject param, FrameLayout adLayout, MessageCallback callback);

    void cacheInterstitialAd(JSONObject param);

    void cacheRewardVideo(JSONObject param);

    void cacheBanner(JSONObject param);

    void cacheMessageAd(JSONObject param);

    boolean hasInterstitialCache();

    boolean hasRewardVideoCache();

    boolean hasBannerCache();

    boolean hasMessageCache();

    void destroyMessageAd();

    void destroyBanner();

    void setTryCache(boolean tryCache);

    boolean getTryCache();

    void setTryShow(boolean tryShow);

    boolean getTryShow();
}
