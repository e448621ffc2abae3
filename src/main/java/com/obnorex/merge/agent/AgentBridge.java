package com.obnorex.merge.agent;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obnorex.merge.agent.csj.CacheCSJNativeUtil;
import com.obnorex.merge.agent.csj.CacheCSJUtil;
import com.obnorex.merge.agent.csj.CacheCSJVUtil;
import com.obnorex.merge.agent.gdt.CacheGDTUtil;
import com.obnorex.merge.agent.joomob.CacheJoomobUtil;
import com.obnorex.merge.agent.mtg.CacheMTGUtil;
import com.obnorex.merge.agent.mtg.CacheMTGVUtil;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Creates one adapter per ad type and configured tag, and routes cache and show requests through
 * the config's lists, in order of priority. An agent asked to cache or show has its try flag set
 * until it reports a load or a show, so a failure only ever goes on to agents that have not been
 * tried in this round. Each type's adapters keep their own flags, adSid and position.
 */
public class AgentBridge {
    private static final String[] TYPES = {"Interstitial", "RVideo", "Banner", "Splash"};
    /** The adapters, keyed by type and tag: "type/tag". */
    private static final Map<String, CacheAdUtil> sAgents = new HashMap<>();
    private static JSONObject sConfig = new JSONObject();
    private static FrameLayout sBannerContainer;
    private static CacheAdUtil sBannerAgent;

    public static void init(JSONObject config) {
        sConfig = config;
        sAgents.clear();
        sBannerContainer = null;
        sBannerAgent = null;
        JSONObject agents = config.optJSONObject("agents");
        if (agents == null) {
            return;
        }
        Iterator<String> tags = agents.keys();
        while (tags.hasNext()) {
            String tag = tags.next();
            for (String type : TYPES) {
                CacheAdUtil agent = create(tag);
                if (agent == null) {
                    LogInfo.error("unknown agent:" + tag);
                    break;
                }
                agent.init(agents.optJSONObject(tag));
                sAgents.put(type + "/" + tag, agent);
            }
        }
    }

    /**
     * The adapter of the tag for the type, or null.
     */
    private static CacheAdUtil get(String type, String tag) {
        return sAgents.get(type + "/" + tag);
    }

    private static CacheAdUtil create(String tag) {
        switch (tag) {
            case "CSJ":
                return new CacheCSJUtil();
            case "CSJV":
                return new CacheCSJVUtil();
            case "CSJNative":
                return new CacheCSJNativeUtil();
            case "GDT":
                return new CacheGDTUtil();
            case "joomob":
                return new CacheJoomobUtil();
            case "MTG":
                return new CacheMTGUtil();
            case "MTGV":
                return new CacheMTGVUtil();
            default:
                return null;
        }
    }

    /**
     * The slots of a type: "Interstitial" and "RVideo" hold one list, "Banner" and "Splash" one
     * list per position.
     */
    private static JSONArray getSlots(String type, String positionName) {
        JSONArray slots;
        if (positionName == null) {
            slots = sConfig.optJSONArray(type);
        } else {
            JSONObject positions = sConfig.optJSONObject(type);
            slots = positions == null ? null : positions.optJSONArray(positionName);
        }
        return slots == null ? new JSONArray() : slots;
    }

    /**
     * The agents of a type's list, in order of priority.
     */
    public static List<CacheAdUtil> getAgents(String type, String positionName) {
        List<CacheAdUtil> agents = new ArrayList<>();
        JSONArray slots = getSlots(type, positionName);
        for (int i = 0; i < slots.length(); i++) {
            CacheAdUtil agent = get(type, slots.optJSONObject(i).optString("agent"));
            if (agent != null) {
                agents.add(agent);
            }
        }
        return agents;
    }

    /**
     * The first agent of the Interstitial or RVideo list that holds a cache, or null.
     */
    public static CacheAdUtil getCachedAgent(String type) {
        for (CacheAdUtil agent : getAgents(type, null)) {
            if ("RVideo".equals(type) ? agent.hasRewardVideoCache() : agent.hasInterstitialCache()) {
                return agent;
            }
        }
        return null;
    }

    /**
     * Starts a new round for Interstitial and for RVideo when no agent of the list holds a cache.
     */
    public static void cacheAd() {
        for (String type : new String[]{"Interstitial", "RVideo"}) {
            if (getCachedAgent(type) != null) {
                continue;
            }
            for (CacheAdUtil agent : getAgents(type, null)) {
                agent.setTryCache(false);
            }
            cacheAd(null, type);
        }
    }

    /**
     * Asks the next agent after the given one, in the type's list, that has not been tried.
     */
    public static void cacheAd(String agentTag, String type) {
        JSONArray slots = getSlots(type, null);
        int from = 0;
        for (int i = 0; i < slots.length(); i++) {
            if (slots.optJSONObject(i).optString("agent").equals(agentTag)) {
                from = i + 1;
                break;
            }
        }
        for (int i = from; i < slots.length(); i++) {
            JSONObject slot = slots.optJSONObject(i);
            CacheAdUtil agent = get(type, slot.optString("agent"));
            if (agent == null || agent.getTryCache()) {
                continue;
            }
            LogInfo.info("cache " + type + " with " + slot.optString("agent"));
            agent.setTryCache(true);
            if ("RVideo".equals(type)) {
                agent.cacheRewardVideo(slot);
            } else {
                agent.cacheInterstitialAd(slot);
            }
            return;
        }
        LogInfo.info("no agent left to cache " + type);
    }

    public static void resetTryCache(String agentTag, String type) {
        CacheAdUtil agent = get(type, agentTag);
        if (agent != null) {
            agent.setTryCache(false);
        }
    }

    public static void resetTryShow(String agentTag, String type) {
        CacheAdUtil agent = get(type, agentTag);
        if (agent != null) {
            agent.setTryShow(false);
        }
    }

    /**
     * The first slot of the position's list whose agent has not been tried, marked as tried and
     * given the position name; null when all have been.
     */
    private static JSONObject nextToShow(String type, String positionName) {
        JSONArray slots = getSlots(type, positionName);
        for (int i = 0; i < slots.length(); i++) {
            JSONObject slot = slots.optJSONObject(i);
            CacheAdUtil agent = get(type, slot.optString("agent"));
            if (agent == null || agent.getTryShow() || ("Banner".equals(type) && !agent.hasBannerCache())) {
                continue;
            }
            LogInfo.info("show " + type + " " + positionName + " with " + slot.optString("agent"));
            agent.setTryShow(true);
            try {
                slot.put("positionName", positionName);
            } catch (JSONException e) {
                LogInfo.error(e.toString());
            }
            return slot;
        }
        LogInfo.info("no agent left to show " + type + " " + positionName);
        return null;
    }

    /**
     * Gives the banner to the position's next agent, after stopping the banner showing before and
     * emptying the container, so only one banner and one refresh loop ever run.
     */
    public static void showBanner(String positionName, ViewGroup parent) {
        JSONObject slot = nextToShow("Banner", positionName);
        if (slot == null) {
            return;
        }
        if (sBannerContainer == null) {
            sBannerContainer = new FrameLayout(SdkInfo.getActivity());
        }
        if (sBannerContainer.getParent() != parent) {
            removeBannerContainer();
            parent.addView(sBannerContainer);
        }
        stopBanner();
        sBannerAgent = get("Banner", slot.optString("agent"));
        sBannerAgent.showBanner(slot, parent, sBannerContainer);
    }

    /**
     * Stops the banner of the agent showing it, and empties and removes the banner container.
     */
    public static void hideBanner() {
        stopBanner();
        if (sBannerContainer != null) {
            removeBannerContainer();
        }
    }

    /**
     * Stops the banner of the agent showing it, and empties the banner container.
     */
    private static void stopBanner() {
        if (sBannerAgent != null) {
            sBannerAgent.destroyBanner();
            sBannerAgent = null;
        }
        if (sBannerContainer != null) {
            sBannerContainer.removeAllViews();
        }
    }

    private static void removeBannerContainer() {
        if (sBannerContainer.getParent() != null) {
            ((ViewGroup) sBannerContainer.getParent()).removeView(sBannerContainer);
        }
    }

    public static void showSplash(String positionName) {
        JSONObject slot = nextToShow("Splash", positionName);
        if (slot != null) {
            get("Splash", slot.optString("agent")).showSplash(slot);
        }
    }

    public static void adClose(String type) {
        LogInfo.info("ad close:" + type);
    }
}
