/*
 * Runs the MTG reward video and the MTGV interstitial video through SdkManager. Static flags on
 * the MTG handler classes are switched between shows to change how the next show behaves.
 */
package com.obnorex.merge.agent.mtg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.obnorex.merge.AdTestBase;
import com.obnorex.merge.SdkManager;

import org.junit.Test;

import java.util.Arrays;

public class CacheMTGUtilTest extends AdTestBase {

    @Test
    public void rewardVideoRewardsOnlyACompletedView() throws Exception {
        init("{agents: {MTG: {appId: 'm1', appKey: 'k1'}}, RVideo: [{agent: 'MTG', codeId: 'mr', adSid: 'mtg-r'}]}");
        Recorder completed = new Recorder();
        SdkManager.showRewardVideo("bonus", completed);
        idle();
        assertEquals(Arrays.asList("show", "complete", "reward bonus 1 1", "close"), completed.events);

        // With completeView false, the video closes without completing, so neither complete nor
        // reward is reported.
        MTGRewardVideoHandler.completeView = false;
        Recorder closedEarly = new Recorder();
        SdkManager.showRewardVideo("bonus", closedEarly);
        idle();
        assertEquals(Arrays.asList("show", "close"), closedEarly.events);
    }

    @Test
    public void interstitialVideoShowsThenCachesAgain() throws Exception {
        init("{agents: {MTGV: {appId: 'm1', appKey: 'k1'}}, Interstitial: [{agent: 'MTGV', codeId: 'mv', adSid: 'mtg-v'}]}");
        Recorder recorder = new Recorder();
        SdkManager.showInterstitial("level", recorder);
        idle();
        assertEquals(Arrays.asList("show", "close"), recorder.events);
        assertEquals(1, count("show", "level", "mtg-v"));
        assertTrue(agent("Interstitial", 0).hasInterstitialCache());

        // A show error reports only fail, and the agent still holds an interstitial cache
        // afterwards.
        MTGInterstitialVideoHandler.showError = "3003: video expired";
        Recorder failed = new Recorder();
        SdkManager.showInterstitial("level", failed);
        idle();
        assertEquals(Arrays.asList("fail"), failed.events);
        assertTrue(agent("Interstitial", 0).hasInterstitialCache());
    }
}
