/*
 * Checks SdkManager end to end through AgentBridge and the adapters. Each test sets up a config
 * and then reads the outcome from the AdOperateManager counts, the cache flags, the container's
 * views, the Recorder events and the activities that were started. A slot is given an empty codeId
 * where the test expects it to fail, so the expected counts trace how a failure moves on to the
 * next slot.
 */
package com.obnorex.merge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.FrameLayout;

import com.obnorex.merge.agent.csj.activityc.SplashActivity;
import com.qq.e.ads.banner2.UnifiedBannerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

public class SdkManagerTest extends AdTestBase {

    @Test
    public void initStartsBothAgentsAndCachesBothTypes() throws Exception {
        // Two tags give eight adapters, one per type and tag, so Interstitial uses CSJ's
        // Interstitial adapter and RVideo uses GDT's RVideo adapter, and each fills once.
        init("{agents: {CSJ: {appId: 'c1'}, GDT: {}},"
                + " Interstitial: [{agent: 'CSJ', codeId: 'ci', adSid: 'init-i'}],"
                + " RVideo: [{agent: 'GDT', appId: 'g1', codeId: 'gr', adSid: 'init-r'}]}");
        assertTrue(agent("Interstitial", 0).hasInterstitialCache());
        assertTrue(agent("RVideo", 0).hasRewardVideoCache());
        assertEquals(1, count("fill", "init-i"));
        assertEquals(1, count("fill", "init-r"));
    }

    @Test
    public void failedCacheGoesToTheNextAgentAndStopsAfterTheLast() throws Exception {
        init("{agents: {CSJ: {appId: 'c1'}, GDT: {}, MTGV: {appId: 'm1', appKey: 'k1'}},"
                + " Interstitial: [{agent: 'CSJ', codeId: '', adSid: 'fail-1'},"
                + " {agent: 'GDT', appId: 'g1', codeId: '', adSid: 'fail-2'},"
                + " {agent: 'MTGV', codeId: '', adSid: 'fail-3'}]}");
        // One request each: after a failure only later untried slots are asked, and after MTGV
        // none are left.
        for (String adSid : new String[]{"fail-1", "fail-2", "fail-3"}) {
            assertEquals(adSid, 1, count("request", adSid));
        }
        for (int i = 0; i < 3; i++) {
            assertFalse(agent("Interstitial", i).hasInterstitialCache());
        }
    }

    @Test
    public void failedBannerOrSplashGoesToTheNextAgentInItsOwnRound() throws Exception {
        init("{agents: {CSJ: {appId: 'c1'}, GDT: {}},"
                + " Banner: {home: [{agent: 'GDT', appId: 'g1', codeId: '', adSid: 'bf-1'},"
                + " {agent: 'CSJ', codeId: 'cb', adSid: 'bf-2'}]},"
                + " Splash: {start: [{agent: 'CSJ', codeId: '', adSid: 'sf-1'},"
                + " {agent: 'GDT', appId: 'g1', codeId: 'gs', adSid: 'sf-2'}]}}");
        SdkManager.showSplash("start");
        Intent csj = startedActivity();
        assertEquals(SplashActivity.class.getName(), csj.getComponent().getClassName());
        SdkManager.showBanner("home", parent);
        idle();
        assertEquals(1, count("show", "home", "bf-2"));
        // Each showBanner clears the list's try flags, so the GDT slot is asked again and bf-1
        // reaches two requests.
        SdkManager.showBanner("home", parent);
        assertEquals(2, count("request", "bf-1"));

        // Building the CSJ SplashActivity that showSplash started runs its empty-codeId load. It
        // is expected to fail once, finish, and pass the position on to the next untried Splash
        // slot, which starts GDT's SplashActivity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, csj).setup().get();
        idle();
        assertTrue(splash.isFinishing());
        assertEquals(1, count("request", "sf-1"));
        assertEquals(com.obnorex.merge.agent.gdt.activityg.SplashActivity.class.getName(),
                startedActivity().getComponent().getClassName());
    }

    @Test
    public void showingWithNothingCachedFailsAndCachesAgain() throws Exception {
        init("{agents: {GDT: {}},"
                + " Interstitial: [{agent: 'GDT', appId: 'g1', codeId: '', adSid: 'none-i'}],"
                + " RVideo: [{agent: 'GDT', appId: 'g1', codeId: '', adSid: 'none-r'}]}");
        Recorder interstitial = new Recorder();
        SdkManager.showInterstitial("pos", interstitial);
        Recorder video = new Recorder();
        SdkManager.showRewardVideo("pos", video);
        idle();
        assertEquals(Collections.singletonList("fail"), interstitial.events);
        assertEquals(Collections.singletonList("fail"), video.events);
        // Three requests each: one from init and one from each failed show, because cacheAd
        // recaches every type that has no cached agent.
        assertEquals(3, count("request", "none-i"));
        assertEquals(3, count("request", "none-r"));
    }

    @Test
    public void hideBannerEmptiesTheContainerAndStopsTheBanner() throws Exception {
        init("{agents: {CSJNative: {appId: 'c1'}},"
                + " Banner: {home: [{agent: 'CSJNative', codeId: 'nb', adSid: 'hide'}]}}");
        SdkManager.showBanner("home", parent);
        idle();
        FrameLayout container = (FrameLayout) parent.getChildAt(0);
        assertEquals(1, container.getChildCount());
        SdkManager.hideBanner();
        assertEquals(0, parent.getChildCount());
        assertEquals(0, container.getChildCount());
        // This waits longer than the 30000 ms the last test needs for one refresh, so a count
        // still at one shows that the stopped banner added nothing back.
        idleFor(31000);
        assertEquals(0, container.getChildCount());
        assertEquals(1, count("show", "hide"));
    }

    @Test
    public void countsOneAdPerAdSidAndPerPosition() throws Exception {
        init("{agents: {GDT: {}}, Banner: {home: [{agent: 'GDT', appId: 'g1', codeId: 'gb', adSid: 'counted'}],"
                + " side: [{agent: 'GDT', appId: 'g1', codeId: 'gb', adSid: 'counted'}]}}");
        SdkManager.showBanner("home", parent);
        idle();
        UnifiedBannerView banner = (UnifiedBannerView) ((FrameLayout) parent.getChildAt(0)).getChildAt(0);
        banner.getChildAt(0).performClick();
        // Adapters are keyed by type and tag, so side reuses the GDT Banner adapter that showed
        // home. The cleared flag lets it show again, which gives two of each count per adSid, one
        // show per position and a click only under home.
        SdkManager.showBanner("side", parent);
        idle();
        assertEquals(2, count("request", "counted"));
        assertEquals(2, count("fill", "counted"));
        assertEquals(2, count("show", "counted"));
        assertEquals(1, count("show", "home", "counted"));
        assertEquals(1, count("show", "side", "counted"));
        assertEquals(1, count("click", "counted"));
        assertEquals(1, count("click", "home", "counted"));
        assertEquals(0, count("click", "side", "counted"));
    }

    @Test
    public void eachTypeKeepsItsOwnRoundAndCountsUnderItsOwnAdSid() throws Exception {
        init("{agents: {CSJ: {appId: 'c1'}, CSJV: {appId: 'c1'}},"
                + " Interstitial: [{agent: 'CSJV', codeId: '', adSid: 'own-v'}, {agent: 'CSJ', codeId: 'ci', adSid: 'own-i'}],"
                + " RVideo: [{agent: 'CSJ', codeId: 'cr', adSid: 'own-r'}]}");
        // CSJV fails, so the round goes on to CSJ's Interstitial adapter. That adapter is separate
        // from CSJ's RVideo adapter, so each show counts under its own slot's adSid.
        assertEquals(1, count("fill", "own-i"));
        Recorder interstitial = new Recorder();
        SdkManager.showInterstitial("level", interstitial);
        Recorder video = new Recorder();
        SdkManager.showRewardVideo("bonus", video);
        idle();
        assertEquals("show", interstitial.events.get(0));
        assertEquals("show", video.events.get(0));
        assertEquals(1, count("show", "level", "own-i"));
        assertEquals(1, count("show", "bonus", "own-r"));
    }

    @Test
    public void aNewBannerStopsTheOneShowing() throws Exception {
        init("{agents: {CSJNative: {appId: 'c1'}, GDT: {}},"
                + " Banner: {home: [{agent: 'CSJNative', codeId: 'nb', adSid: 'one-n'}],"
                + " shop: [{agent: 'GDT', appId: 'g1', codeId: 'gb', adSid: 'one-g'}]}}");
        SdkManager.showBanner("home", parent);
        idle();
        SdkManager.showBanner("home", parent);
        idleFor(30000);
        // Two of these shows come from the showBanner calls, and the third is one refresh of the
        // banner showing, expected within 30000 ms.
        assertEquals(3, count("show", "home", "one-n"));
        SdkManager.showBanner("shop", parent);
        idle();
        FrameLayout container = (FrameLayout) parent.getChildAt(0);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof UnifiedBannerView);
        idleFor(30000);
        // The count stays at three, because replacing the banner with GDT's stopped the CSJNative
        // refresh loop.
        assertEquals(3, count("show", "home", "one-n"));
    }
}
