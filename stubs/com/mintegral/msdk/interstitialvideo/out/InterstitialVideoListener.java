// Stand-in for the MTG ad SDK, an outside ad service that cannot be had here.
// Holds only what this project calls.
package com.mintegral.msdk.interstitialvideo.out;

/** Interstitial video events. */
public interface InterstitialVideoListener {

    void onLoadSuccess(String unitId);

    void onVideoLoadSuccess(String unitId);

    void onVideoLoadFail(String error);

    void onShowFail(String error);

    void onAdShow();

    void onAdClose(boolean isCompleteView);

    void onVideoAdClicked(String unitId);

    void onVideoComplete(String unitId);

    void onEndcardShow(String unitId);
}
