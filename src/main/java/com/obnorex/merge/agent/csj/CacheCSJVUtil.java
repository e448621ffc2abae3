/*
 * Adapts the openadsdk library to the CacheAdUtil contract, but only full-screen video
 * interstitials are implemented; the other ad kinds are empty stubs that report no cache.
 * cacheInterstitialAd loads an ad, stores it in mttFullVideoAd and attaches the interaction
 * listener. hasInterstitialCache reports whether such an ad is held. showInterstitial plays it and
 * drops the reference, so each loaded ad is shown at most once. The listeners read
 * interstitialCallback, mPositionName and mAdSid when each event fires, so they use whatever the
 * latest show or cache call stored.
 */
package com.obnorex.merge.agent.csj;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.RewardVideoCallback;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.CacheAdUtil;
import com.obnorex.merge.agent.csj.activityc.TTAdManagerHolder;
import com.obnorex.merge.manager.AdOperateManager;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONObject;

public class CacheCSJVUtil implements CacheAdUtil {

    TTAdNative mTTAdNative;
    /**
     * Holds the ad that has loaded and not yet been shown; null before any load completes and
     * again right after a show.
     */
    private TTFullScreenVideoAd mttFullVideoAd;
    RewardVideoCallback rewardCallback;
    /**
     * Stays null until the first showInterstitial, so a load error before then is only logged and
     * passed to AgentBridge.
     */
    InterstitialCallback interstitialCallback;
    /**
     * Set by showInterstitial and used as the position in the show and click counters.
     */
    String mPositionName;
    /**
     * Set by each cacheInterstitialAd call; it is read at event time, so a newer cache call
     * changes the sid that an earlier ad's events count against.
     */
    String mAdSid;
    /**
     * The try-cache and try-show flags are only stored and returned for callers here; nothing in
     * this class reads them.
     */
    private boolean mTryCache;
    private boolean mTryShow;

    @Override
    public void init(JSONObject param) {
        // optString yields an empty string when appId is absent, and that value is still passed to
        // the manager.
        String appid = param.optString("appId");
        TTAdManagerHolder.init(SdkInfo.getActivity(), appid);
    }

    @Override
    public void showSplash(JSONObject param) {

    }

    @Override
    public void showInterstitial(final String positionName, final InterstitialCallback callback) {
        mPositionName = positionName;
        interstitialCallback = callback;
        // When no ad is cached, the call does nothing and the callback receives no event.
        if (mttFullVideoAd != null) {
            mttFullVideoAd.showFullScreenVideoAd(SdkInfo.getActivity());
            // Clearing the field makes hasInterstitialCache false at once; the listener stays
            // attached to the ad object, so its show, click and close events still arrive.
            mttFullVideoAd = null;
        }
    }

    @Override
    public void showRewardVideo(String positionName, final RewardVideoCallback callback) {

    }

    @Override
    public void showBanner(final JSONObject param, final ViewGroup bannerContainer, final FrameLayout adLayout) {

    }

    @Override
    public void showMessageAd(final JSONObject param, FrameLayout adLayout, final MessageCallback callback) {

    }

    @Override
    public void cacheInterstitialAd(JSONObject param) {
        final String codeId = param.optString("codeId");
        mAdSid = param.optString("adSid");
        // optInt yields 0 when orientation is absent.
        int orientation = param.optInt("orientation");

        // A fresh TTAdNative is created on every cache call rather than reused.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(SdkInfo.getActivity());
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(orientation)
                .build();

        // The request is counted before loading starts, so failed loads count as requests with no
        // matching fill.
        AdOperateManager.getInstance().countRequest(mAdSid);
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogInfo.error("csjv interstitial code:" + code + " msg:" + message);
                if (interstitialCallback != null) {
                    interstitialCallback.onFail("code:" + code + " msg:" + message);
                }
                // After a failed load, the interstitial cache request goes back to AgentBridge
                // under the "CSJV" tag.
                AgentBridge.cacheAd("CSJV", "Interstitial");
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LogInfo.info("FullVideoAd loaded");
                // Only a successful load resets this source's try-cache state and counts a fill.
                AgentBridge.resetTryCache("CSJV", "Interstitial");
                AdOperateManager.getInstance().countFill(mAdSid);
                // Only this assignment makes hasInterstitialCache true.
                mttFullVideoAd = ad;
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogInfo.info("FullVideoAd show");
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdShow();
                        }
                        AdOperateManager.getInstance().countShow(mPositionName, mAdSid);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogInfo.info("FullVideoAd bar click");
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdClicked();
                        }
                        AdOperateManager.getInstance().countClick(mPositionName, mAdSid);
                    }

                    @Override
                    public void onAdClose() {
                        LogInfo.info("FullVideoAd close");

                        if (interstitialCallback != null) {
                            interstitialCallback.onAdClosed();
                        }
                        // On close, a new cache round is requested from AgentBridge before the
                        // close is reported.
                        AgentBridge.cacheAd();
                        AgentBridge.adClose("Interstitial");
                    }

                    @Override
                    public void onVideoComplete() {
                        LogInfo.info("FullVideoAd complete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogInfo.info("FullVideoAd skipped");
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
                // This fires after the load callback, so hasInterstitialCache can already be true
                // before the video file is cached.
                LogInfo.info("FullVideoAd video cached");
            }
        });
    }

    @Override
    public void cacheRewardVideo(JSONObject param) {

    }

    @Override
    public void cacheBanner(JSONObject param) {

    }

    @Override
    public void cacheMessageAd(JSONObject param) {

    }

    @Override
    public boolean hasInterstitialCache() {
        return mttFullVideoAd != null;
    }

    @Override
    public boolean hasRewardVideoCache() {
        return false;
    }

    @Override
    public boolean hasBannerCache() {
        return false;
    }

    @Override
    public boolean hasMessageCache() {
        return false;
    }

    @Override
    public void destroyMessageAd() {

    }

    @Override
    public void destroyBanner() {

    }

    @Override
    public void setTryCache(boolean tryCache) {
        mTryCache = tryCache;
    }

    @Override
    public boolean getTryCache() {
        return mTryCache;
    }

    @Override
    public void setTryShow(boolean tryShow) {
        mTryShow = tryShow;
    }

    @Override
    public boolean getTryShow() {
        return mTryShow;
    }
}
