// Stand-in for the MTG ad SDK, an outside ad service that cannot be had here.
// Holds only what this project calls.
package com.mintegral.msdk.out;

import com.mintegral.msdk.MIntegralSDK;

/** Gives the one SDK instance. */
public class MIntegralSDKFactory {

    private static final MIntegralSDK SDK = new MIntegralSDK();

    public static MIntegralSDK getMIntegralSDK() {
        return SDK;
    }
}
