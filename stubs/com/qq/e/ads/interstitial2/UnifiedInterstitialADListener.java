// Stand-in for the GDT ad SDK, an outside ad service that cannot be had here.
// Holds only what this project calls.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

/** Interstitial events. */
public interface UnifiedInterstitialADListener {

    void onADReceive();

    void onVideoCached();

    void onNoAD(AdError error);

    void onADOpened();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onADClosed();
}
