/*
 * Wraps the VideoAd rewarded-video SDK behind the CacheAdUtil interface, so only the reward-video
 * methods load and play ads, and the other ad kinds report no cache. cacheRewardVideo builds one
 * shared VideoAd with its listener on the first call and requests a load on every call.
 * showRewardVideo stores the position and callback that the listener later reads, then plays only
 * if the SDK says a video is ready. Listener events go to the stored RewardVideoCallback, to
 * AgentBridge under "joomob" and "RVideo", and to AdOperateManager counters keyed by mAdSid and
 * mPositionName.
 */
package com.obnorex.merge.agent.joomob;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.RewardVideoCallback;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.CacheAdUtil;
import com.obnorex.merge.manager.AdOperateManager;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;
import com.uniplay.adsdk.VideoAd;
import com.uniplay.adsdk.VideoAdListener;

import org.json.JSONObject;

public class CacheJoomobUtil implements CacheAdUtil {
    /**
     * Set by showRewardVideo and null before then, which is why every listener method checks it
     * before use.
     */
    RewardVideoCallback rewardCallback;
    InterstitialCallback interstitialCallback;
    VideoAd videoAd;
    /**
     * The position from the last show call; the listener reads it when counting shows and passes
     * it with the reward.
     */
    String mPositionName;
    private boolean mTryCache;
    private boolean mTryShow;
    /**
     * Overwritten by both cacheInterstitialAd and cacheRewardVideo; the listener reads the field
     * when an event fires, so counts use the latest value rather than the one from the load that
     * fired.
     */
    String mAdSid;

    @Override
    public void cacheBanner(JSONObject json) {

    }

    @Override
    public void cacheInterstitialAd(JSONObject json) {
        // Only the id is stored; nothing is loaded here, and hasInterstitialCache stays false.
        mAdSid = json.optString("adSid");
    }

    @Override
    public void cacheMessageAd(JSONObject json) {

    }

    @Override
    public void cacheRewardVideo(JSONObject json) {

        String appId=json.optString("appId");
        mAdSid = json.optString("adSid");

        // The SDK instance and listener are built once and reused, so an appId passed on a later
        // call is not applied.
        if(videoAd==null){
            videoAd=VideoAd.getInstance().init(SdkInfo.getActivity(), appId, new VideoAdListener() {
                @Override
                   public void onVideoAdReady() {
                    LogInfo.info("joomob ready");
                    // A fill first resets the retry state for this network and ad kind, then
                    // counts the fill.
                    AgentBridge.resetTryCache("joomob", "RVideo");
                    AdOperateManager.getInstance().countFill(mAdSid);
                }

                @Override
                public void onVideoAdFailed(String msg) {
                    LogInfo.info("joomob failed:"+msg);

                    if(rewardCallback != null){
                        rewardCallback.onFail(" msg:"+msg);
                    }
                    // After the caller hears of the failure, AgentBridge is asked to cache again
                    // for this network and ad kind.
                    AgentBridge.cacheAd("joomob", "RVideo");

                }

                @Override
                public void onVideoAdStart() {
                    if(rewardCallback != null){
                        rewardCallback.onAdShow();
                    }
                    AdOperateManager.getInstance().countShow(mPositionName, mAdSid);
                }

                @Override
                public void onVideoAdProgress(int position, int length) {

                }

                @Override
                public void onVideoAdComplete() {

                    // onReward gets an empty reward name and an amount of 1, and onVideoComplete
                    // follows on the same callback.
                    if(rewardCallback != null){
                        rewardCallback.onReward(mPositionName,"",1);
                    }

                    if(rewardCallback != null){
                        rewardCallback.onVideoComplete();
                    }

                }

                @Override
                public void onVideoAdClose() {
                    // On close, the bridge is asked to cache again and is told of the close before
                    // the caller hears of it.
                    AgentBridge.cacheAd();
                    AgentBridge.adClose("RVideo");
                    if(rewardCallback != null){
                        rewardCallback.onAdClose();
                    }

                }
            });
        }
        // After the block above, videoAd is set unless init returned null; each call that gets
        // here loads and counts one request.
        if(videoAd != null){
            videoAd.loadVideoAd();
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
        // There is no instance before the first cacheRewardVideo, so there is nothing to show.
        if(videoAd ==null){
            return  false;
        }

        return videoAd.isVideoReady();
    }

    @Override
    public void init(JSONObject json) {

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

    }

    @Override
    public void showMessageAd(JSONObject json, FrameLayout frameLayout, MessageCallback messageCallback) {

    }

    @Override
    public void showRewardVideo(String positionName, RewardVideoCallback myRewardCallback) {


        mPositionName = positionName;
        rewardCallback = myRewardCallback;
        // When no video is ready, nothing plays and nothing is reported, but the callback stays
        // stored for later listener events.
        if(videoAd != null && videoAd.isVideoReady()){
            videoAd.playVideoAd();
        }
    }

    @Override
    public void showSplash(JSONObject json) {

    }
}
