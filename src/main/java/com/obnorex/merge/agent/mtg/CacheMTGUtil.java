/*
 * Adapts the Mintegral rewarded-video handler to CacheAdUtil: init starts the SDK from appId and
 * appKey, and the reward-video methods load and show ads. Each cacheRewardVideo builds a fresh
 * MTGRewardVideoHandler for the "codeId" unit, attaches a listener and loads. showRewardVideo
 * saves the position and callback, then shows only when the handler is ready. The listener reports
 * load results to AgentBridge under "MTG" and "RVideo", counts fills, shows and clicks through
 * AdOperateManager, and forwards events to the stored RewardVideoCallback. A reward is passed on
 * only when a close reports a complete view.
 */
package com.obnorex.merge.agent.mtg;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;
import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.RewardVideoCallback;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.CacheAdUtil;
import com.obnorex.merge.manager.AdOperateManager;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONObject;

import java.util.Map;

public class CacheMTGUtil implements CacheAdUtil {
    /**
     * Set by showRewardVideo and null before then; each listener method checks it before
     * forwarding.
     */
    RewardVideoCallback rewardCallback;
    InterstitialCallback interstitialCallback;
    MTGRewardVideoHandler mMTGRewardVideoHandler;
    String mPositionName;
    private boolean mTryCache;
    private boolean mTryShow;
    /**
     * Replaced on each cache call and read by the listener when an event fires, so counts use the
     * latest id.
     */
    String mAdSid;

    @Override
    public void cacheBanner(JSONObject json) {

    }

    @Override
    public void cacheInterstitialAd(JSONObject json) {
        // Only the id is stored; no interstitial is loaded, and hasInterstitialCache stays false.
        mAdSid = json.optString("adSid");
    }

    @Override
    public void cacheMessageAd(JSONObject json) {

    }

    @Override
    public void cacheRewardVideo(JSONObject json) {

        String unitId = json.optString("codeId");
        mAdSid = json.optString("adSid");

        // A new handler and listener replace any earlier ones on every call, so
        // hasRewardVideoCache and showRewardVideo see only the latest load.
        mMTGRewardVideoHandler = new MTGRewardVideoHandler(SdkInfo.getActivity(), unitId);
        mMTGRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onLoadSuccess(String placementId) {
                // The fill is counted and the retry state reset in onLoadSuccess;
                // onVideoLoadSuccess does nothing.
                AgentBridge.resetTryCache("MTG", "RVideo");

                AdOperateManager.getInstance().countFill(mAdSid);
            }

            @Override
            public void onVideoLoadSuccess(String placementId) {

            }

            @Override
            public void onVideoLoadFail(String error) {

                if(rewardCallback != null){
                    rewardCallback.onFail(" msg:"+error);
                }
                // A failed load names the network and ad kind when asking for another cache, while
                // the show-failure and close paths call cacheAd with no arguments.
                AgentBridge.cacheAd("MTG", "RVideo");
            }

            @Override
            public void onShowFail(String error) {
                // A show failure tells the caller and asks for a new cache, as a close does.
                LogInfo.info("mtg error:" + error);
                if(rewardCallback != null){
                    rewardCallback.onFail(" msg:"+error);
                }
                AgentBridge.cacheAd();
            }

            @Override
            public void onAdShow() {
                if(rewardCallback != null){
                    rewardCallback.onAdShow();
                }

                AdOperateManager.getInstance().countShow(mPositionName, mAdSid);
            }

            @Override
            public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount) {
                LogInfo.info("mtg onAdClose rewardinfo :" + "RewardName:" + rewardName + "RewardAmout:" + rewardAmount + " isCompleteView：" + isCompleteView);

                // Only a complete view gives a reward, and the float amount is cast to int, so 2.9
                // becomes 2; the close steps below run whether or not a reward was given.
                if (isCompleteView) {
                    if(rewardCallback != null){
                        rewardCallback.onReward(mPositionName,rewardName,(int)rewardAmount);
                    }
                }

                // The bridge is asked to cache again and is told of the close before the caller's
                // onAdClose.
                AgentBridge.cacheAd();
                AgentBridge.adClose("RVideo");
                if(rewardCallback != null){
                    rewardCallback.onAdClose();
                }
            }

            @Override
            public void onVideoAdClicked(String placementId) {
                if(rewardCallback != null){
                    rewardCallback.onAdClick();
                }
                // The click is counted under the position from the last showRewardVideo and the
                // latest ad id.
                AdOperateManager.getInstance().countClick(mPositionName, mAdSid);
            }

            @Override
            public void onVideoComplete(String placementId) {

                if(rewardCallback != null){
                    rewardCallback.onVideoComplete();
                }
            }

            @Override
            public void onEndcardShow(String placementId) {

            }
        });
        // The constructor above never yields null, so every call loads and counts one request.
        if(mMTGRewardVideoHandler != null){
            mMTGRewardVideoHandler.load();
            AdOperateManager.getInstance().countRequest(mAdSid);
        }
    }

    @Override
    public void destroyBanner() {

    }

    @Override
    public void destroyMessageAd() {

    }

    @Override
    public boolean getTryCache() {
        return mTryCache;
    }

    @Override
    public boolean getTryShow() {
        return mTryShow;
    }

    @Override
    public boolean hasBannerCache() {
        return false;
    }

    @Override
    public boolean hasInterstitialCache() {
        return false;
    }

    @Override
    public boolean hasMessageCache() {
        return false;
    }

    @Override
    public boolean hasRewardVideoCache() {
        // The handler is null until the first cacheRewardVideo.
        if(mMTGRewardVideoHandler==null){
            return  false;
        }

        return mMTGRewardVideoHandler.isReady();
    }

    @Override
    public void init(JSONObject json) {
        // optString gives an empty string for a missing key; both values build the configuration
        // map that starts the SDK with the current activity.
        String appId = json.optString("appId");
        String appKey = json.optString("appKey");

        MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
        Map<String, String> configurationMap = sdk.getMTGConfigurationMap(appId, appKey);
        sdk.init(configurationMap, SdkInfo.getActivity());
    }

    @Override
    public void setTryCache(boolean tryCache) {
        mTryCache = tryCache;
    }

    @Override
    public void setTryShow(boolean tryShow) {
        mTryShow = tryShow;
    }

    @Override
    public void showBanner(JSONObject json, ViewGroup viewGroup, FrameLayout frameLayout) {

    }

    @Override
    public void showInterstitial(String positionName, InterstitialCallback myInterstitialCallback) {
        // The position and callback are stored, but this class shows no interstitial.
        mPositionName = positionName;
        interstitialCallback = myInterstitialCallback;

    }

    @Override
    public void showMessageAd(JSONObject json, FrameLayout frameLayout, MessageCallback messageCallback) {

    }

    @Override
    public void showRewardVideo(String positionName, RewardVideoCallback myRewardCallback) {


        mPositionName = positionName;
        rewardCallback = myRewardCallback;
        // When the handler is not ready, nothing is shown and no failure is reported; the stored
        // callback still receives later listener events.
        if(mMTGRewardVideoHandler != null && mMTGRewardVideoHandler.isReady()){
            mMTGRewardVideoHandler.show("1");
        }
    }

    @Override
    public void showSplash(JSONObject json) {

    }
}
