package com.obnorex.merge.manager;

import com.obnorex.merge.util.LogInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Counts the requests, fills, shows and clicks of each ad sid. Shows and clicks are also counted
 * per position and ad sid.
 */
public class AdOperateManager {
    private static final AdOperateManager sInstance = new AdOperateManager();
    private final Map<String, Integer> mCounts = new HashMap<>();

    public static AdOperateManager getInstance() {
        return sInstance;
    }

    public void countRequest(String adSid) {
        count("request", adSid);
    }

    public void countFill(String adSid) {
        count("fill", adSid);
    }

    public void countShow(String positionName, String adSid) {
        count("show", adSid);
        count("show", positionName, adSid);
    }

    public void countClick(String positionName, String adSid) {
        count("click", adSid);
        count("click", positionName, adSid);
    }

    /**
     * The count of an event ("request", "fill", "show" or "click") for an ad sid, or for a
     * position and ad sid.
     */
    public synchronized int getCount(String event, String... keys) {
        Integer count = mCounts.get(event + Arrays.toString(keys));
        return count == null ? 0 : count;
    }

    private synchronized void count(String event, String... keys) {
        String key = event + Arrays.toString(keys);
        int count = getCount(event, keys) + 1;
        mCounts.put(key, count);
        LogInfo.info("count " + key + ": " + count);
    }
}
