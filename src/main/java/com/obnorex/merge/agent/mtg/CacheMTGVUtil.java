/*
 * Adapts the Mintegral interstitial-video handler to CacheAdUtil, so the interstitial methods do
 * the work here, and every reward-video, banner, message and splash member is empty or reports no
 * cache. cacheInterstitialAd builds one handler and listener on the first call and loads on every
 * call. showInterstitial stores the position and callback, then shows only once the handler is
 * ready. Listener events go to the stored InterstitialCallback, to AgentBridge under "MTGV" and
 * "Interstitial", and to AdOperateManager counters for requests, fills, shows and clicks. init
 * starts the SDK with appId and appKey through the same factory as the reward-video adapter in
 * this package.
 */
package com.obnorex.merge.agent.mtg;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;
import com.mintegral.msdk.out.MIntegralSDKFactory;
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

public class CacheMTGVUtil implements CacheAdUtil {
    RewardVideoCallback rewardCallback;
    /**
     * Set by showInterstitial and null before then; each listener method checks it before
     * forwarding.
     */
    InterstitialCallback interstitialCallback;
    /**
     * Created by the first cacheInterstitialAd and kept after that; hasInterstitialCache and
     * showInterstitial check it for null.
     */
    private MTGInterstitialVideoHandler mMtgInterstitialVideoHandler;
    String mPositionName;
    private boolean mTryCache;
    private boolean mTryShow;
    /**
     * Replaced on each cacheInterstitialAd and read by the listener when an event fires, so counts
     * use the latest id.
     */
    String mAdSid;

    @Override
    public void cacheBanner(JSONObject json) {

    }

    @Override
    public void cacheInterstitialAd(JSONObject json) {
        String unitId = json.optString("codeId");
        mAdSid = json.optString("adSid");

        // The handler is not rebuilt, so a later call with a different codeId keeps the first
        // unit.
        if(mMtgInterstitialVideoHandler == null){
            mMtgInterstitialVideoHandler = new MTGInterstitialVideoHandler(SdkInfo.getActivity(), unitId);
            mMtgInterstitialVideoHandler.setInterstitialVideoListener(new InterstitialVideoListener() {
                @Override
                public void onLoadSuccess(String placementId) {
                    // A fill first resets the retry state for this network and ad kind, then
                    // counts the fill.
                    AgentBridge.resetTryCache("MTGV", "Interstitial");

                    AdOperateManager.getInstance().countFill(mAdSid);
                }

                @Override
                public void onVideoLoadSuccess(String placementId) {
                }

                @Override
                public void onVideoLoadFail(String error) {

                    if(interstitialCallback != null){
                        interstitialCallback.onFail(" msg:"+error);
                    }

                    // After the caller hears of the failure, AgentBridge is asked to cache again
                    // for this network and ad kind.
                    AgentBridge.cacheAd("MTGV", "Interstitial");

                }

                @Override
                public void onShowFail(String error) {
                    // A show failure tells the caller and asks for a new cache, as a close does.
                    LogInfo.info("mtgv error:" + error);
                    if(interstitialCallback != null){
                        interstitialCallback.onFail(" msg:"+error);
                    }
                    AgentBridge.cacheAd();
                }

                @Override
                public void onAdShow() {

                    if(interstitialCallback != null){
                        interstitialCallback.onAdShow();
                    }

                    // The show is counted under the position passed to the last showInterstitial.
                    AdOperateManager.getInstance().countShow(mPositionName, mAdSid);
                }

                @Override
                public void onAdClose(boolean isCompleteView) {
                    // isCompleteView is not read, so every close is reported the same way. Here
                    // the caller hears of the close before the new cache and the AgentBridge
                    // close.
                    if(interstitialCallback != null){
                        interstitialCallback.onAdClosed();
                    }

                    AgentBridge.cacheAd();
                    AgentBridge.adClose("Interstitial");
                }

                @Override
                public void onVideoAdClicked(String placementId) {
                    if(interstitialCallback != null){
                        interstitialCallback.onAdClicked();
                    }
                    // The click is counted under the same position and latest ad id as the show
                    // count.
                    AdOperateManager.getInstance().countClick(mPositionName, mAdSid);
                }

                @Override
                public void onVideoComplete(String placementId) {

                }

                @Override
                public void onEndcardShow(String placementId) {

                }
            });
        }

        // After the block above the handler is always set, so each call loads and counts one
        // request.
        if(mMtgInterstitialVideoHandler != null){
            mMtgInterstitialVideoHandler.load();
            AdOperateManager.getInstance().countRequest(mAdSid);
        }
    }

    @Override
    public void cacheMessageAd(JSONObject json) {

    }

    @Override
    public void cacheRewardVideo(JSONObject json) {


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
        // The handler is null until the first cacheInterstitialAd, so there is nothing to show
        // before then.
        if(mMtgInterstitialVideoHandler==null){
            return  false;
        }

        return mMtgInterstitialVideoHandler.isReady();
    }

    @Override
    public boolean hasMessageCache() {
        return false;
    }

    @Override
    public boolean hasRewardVideoCache() {
        return false;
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
        mPositionName = positionName;
        interstitialCallback = myInterstitialCallback;

        // When the handler is not ready, nothing is shown and no event is sent, but the stored
        // callback still receives later listener events.
        if(mMtgInterstitialVideoHandler != null &&mMtgInterstitialVideoHandler.isReady() ){
            mMtgInterstitialVideoHandler.show();
        }

    }

    @Override
    public void showMessageAd(JSONObject json, FrameLayout frameLayout, MessageCallback messageCallback) {

    }

    @Override
    public void showRewardVideo(String positionName, RewardVideoCallback myRewardCallback) {

    }

    @Override
    public void showSplash(JSONObject json) {

    }
}
