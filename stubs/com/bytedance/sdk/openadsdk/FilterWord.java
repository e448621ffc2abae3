// Stand-in for the CSJ ad SDK (an ad service that cannot be had here). It holds only what this
// project calls.
package com.bytedance.sdk.openadsdk;

/**
 * A reason a user can give for not wanting an ad.
 */
public class FilterWord {
    private final String mId;
    private final String mName;

    public FilterWord(String id, String name) {
        mId = id;
        mName = name;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }
}
