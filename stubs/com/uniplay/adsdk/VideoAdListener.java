// Stand-in for the Joomob ad SDK, an outside ad service that cannot be had here.
// Holds only what this project calls.
package com.uniplay.adsdk;

/** Reward video events. */
public interface VideoAdListener {

    void onVideoAdReady();

    void onVideoAdFailed(String msg);

    void onVideoAdStart();

    /** Play position and length of the video. */
    void onVideoAdProgress(int position, int length);

    void onVideoAdComplete();

    void onVideoAdClose();
}
