// Stand-in for the GDT ad SDK, an outside ad service that cannot be had here.
// Holds only what this project calls.
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

/** Banner events. */
public interface UnifiedBannerADListener {

    void onADReceive();

    void onNoAD(AdError error);

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();

    void onADOpenOverlay();

    void onADCloseOverlay();
}
