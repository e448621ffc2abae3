package com.obnorex.merge;

/**
 * Handed in by the game with SdkManager.showInterstitial.
 */
public interface InterstitialCallback {
    void onAdShow();

    void onAdClicked();

    void onAdClosed();

    void onFail(String msg);
}
