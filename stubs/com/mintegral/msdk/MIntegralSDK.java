// Stand-in for the MTG ad SDK, an outside ad service that cannot be had here.
// Holds only what this project calls.
package com.mintegral.msdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** SDK entry that keeps the app id and key of the last init. */
public class MIntegralSDK {

    private static final String APP_ID = "appId";
    private static final String APP_KEY = "appKey";

    private boolean inited;
    private String appId;
    private String appKey;

    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put(APP_ID, appId);
        map.put(APP_KEY, appKey);
        return map;
    }

    public void init(Map<String, String> config, Context context) {
        inited = true;
        appId = config == null ? null : config.get(APP_ID);
        appKey = config == null ? null : config.get(APP_KEY);
    }

    /**
     * Stand-in only, for its handlers: why a load of the unit fails (an empty unit id, or an empty
     * app id or key at the last init), or null when it does not.
     */
    public String loadError(String unitId) {
        if (unitId == null || unitId.isEmpty()) {
            return "3001: unitId is empty";
        }
        if (!inited) {
            return null;
        }
        if (appId == null || appId.isEmpty()) {
            return "2001: appId is empty";
        }
        if (appKey == null || appKey.isEmpty()) {
            return "2002: appKey is empty";
        }
        return null;
    }
}
