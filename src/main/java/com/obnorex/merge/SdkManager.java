package com.obnorex.merge;

import android.app.Activity;
import android.view.ViewGroup;

import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.CacheAdUtil;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONObject;

/**
 * The game's entry to the library. init takes the config:
 * "agents": {tag: {"appId", "appKey"}}; "Interstitial" and "RVideo": arrays of slots in order of
 * priority; "Banner" and "Splash": {positionName: array of slots}. A slot holds "agent" and what
 * that adapter reads: codeId, adSid, appId, orientation.
 */
public class SdkManager {

    public static void init(Activity activity, JSONObject config) {
        SdkInfo.setActivity(activity);
        AgentBridge.init(config);
        AgentBridge.cacheAd();
    }

    /**
     * A new round for the position: every agent of its list may be tried again.
     */
    private static void clearTryShow(String type, String positionName) {
        for (CacheAdUtil agent : AgentBridge.getAgents(type, positionName)) {
            agent.setTryShow(false);
        }
    }

    public static void showBanner(String positionName, ViewGroup parent) {
        clearTryShow("Banner", positionName);
        AgentBridge.showBanner(positionName, parent);
    }

    public static void hideBanner() {
        AgentBridge.hideBanner();
    }

    public static void showSplash(String positionName) {
        clearTryShow("Splash", positionName);
        AgentBridge.showSplash(positionName);
    }

    public static void showInterstitial(String positionName, InterstitialCallback callback) {
        CacheAdUtil agent = AgentBridge.getCachedAgent("Interstitial");
        if (agent != null) {
            agent.showInterstitial(positionName, callback);
            return;
        }
        callback.onFail("no interstitial cached");
        AgentBridge.cacheAd();
    }

    public static void showRewardVideo(String positionName, RewardVideoCallback callback) {
        CacheAdUtil agent = AgentBridge.getCachedAgent("RVideo");
        if (agent != null) {
            agent.showRewardVideo(positionName, callback);
            return;
        }
        callback.onFail("no reward video cached");
        AgentBridge.cacheAd();
    }
}
