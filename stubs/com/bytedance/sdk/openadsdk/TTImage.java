// Stand-in for the CSJ ad SDK (an ad service that cannot be had here). It holds only what this
// project calls.
package com.bytedance.sdk.openadsdk;

/**
 * An ad image, known by its URL.
 */
public class TTImage {
    private final String mUrl;

    public TTImage(String url) {
        mUrl = url;
    }

    public String getImageUrl() {
        return mUrl;
    }

    public boolean isValid() {
        return mUrl != null && !mUrl.isEmpty();
    }
}
