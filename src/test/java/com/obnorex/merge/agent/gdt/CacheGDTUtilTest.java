/*
 * Runs the GDT agent through SdkManager for splash, interstitial, reward video and banner. Here
 * the app id and code id sit on each ad entry, not on the agent. Outcomes are read from Recorder
 * events, counts and the views built, with idle letting posted callbacks run.
 */
package com.obnorex.merge.agent.gdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obnorex.merge.AdTestBase;
import com.obnorex.merge.SdkManager;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.gdt.activityg.SplashActivity;
import com.qq.e.ads.banner2.UnifiedBannerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class CacheGDTUtilTest extends AdTestBase {

    @Test
    public void splashCountsItsAdAndClosesOnSkip() throws Exception {
        init("{agents: {GDT: {}}, Splash: {start: [{agent: 'GDT', appId: 'g1', codeId: 'gs', adSid: 'gdt-s'}]}}");
        SdkManager.showSplash("start");
        Intent intent = startedActivity();
        // The entry's code id reaches the splash activity as the pos_id extra.
        assertEquals("gs", intent.getStringExtra("pos_id"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        idle();
        ViewGroup container = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup splashView = (ViewGroup) container.getChildAt(0);
        // In the splash view, child 0 takes the click and child 1 skips.
        splashView.getChildAt(0).performClick();
        assertEquals(1, count("fill", "gdt-s"));
        assertEquals(1, count("show", "start", "gdt-s"));
        assertEquals(1, count("click", "start", "gdt-s"));
        assertFalse(AgentBridge.getAgents("Splash", "start").get(0).getTryShow());
        assertFalse(splash.isFinishing());
        splashView.getChildAt(1).performClick();
        assertTrue(splash.isFinishing());
        assertTrue(logged("ad close:Splash"));
    }

    @Test
    public void interstitialShowsOncePerLoadThenCachesAgain() throws Exception {
        init("{agents: {GDT: {}}, Interstitial: [{agent: 'GDT', appId: 'g1', codeId: 'gi', adSid: 'gdt-i'}]}");
        Recorder recorder = new Recorder();
        SdkManager.showInterstitial("level", recorder);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A second show made straight on the agent opens no new dialog; the latest dialog is still
        // the first one.
        agent("Interstitial", 0).showInterstitial("level", recorder);
        idle();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        dialog.dismiss();
        idle();
        assertEquals(Arrays.asList("show", "click", "close"), recorder.events);
        assertTrue(agent("Interstitial", 0).hasInterstitialCache());
        // Two requests are counted: the first load and the reload after the close.
        assertEquals(2, count("request", "gdt-i"));
    }

    @Test
    public void rewardVideoPlaysThroughThenCachesAgain() throws Exception {
        init("{agents: {GDT: {}}, RVideo: [{agent: 'GDT', appId: 'g1', codeId: 'gr', adSid: 'gdt-r'}]}");
        Recorder recorder = new Recorder();
        SdkManager.showRewardVideo("bonus", recorder);
        idle();
        // Unlike the CSJ cases, the reward event ends in an empty field and 0.
        assertEquals(Arrays.asList("show", "complete", "reward bonus  0", "close"), recorder.events);
        assertTrue(agent("RVideo", 0).hasRewardVideoCache());
    }

    @Test
    public void failedBannerGoesToTheNextAgentAndCloseHidesIt() throws Exception {
        // The first home entry has an empty code id, so it fails and the CSJ entry after it is
        // shown. The top placement has a single GDT entry.
        init("{agents: {GDT: {}, CSJ: {appId: 'c1'}},"
                + " Banner: {home: [{agent: 'GDT', appId: 'g1', codeId: '', adSid: 'gb-1'},"
                + " {agent: 'CSJ', codeId: 'cb', adSid: 'gb-2'}],"
                + " top: [{agent: 'GDT', appId: 'g1', codeId: 'gb', adSid: 'gb-3'}]}}");
        SdkManager.showBanner("top", parent);
        idle();
        FrameLayout container = (FrameLayout) parent.getChildAt(0);
        UnifiedBannerView banner = (UnifiedBannerView) container.getChildAt(0);
        assertEquals(1, count("show", "top", "gb-3"));
        // Child 1 of the banner view closes it, removing the container from the parent and
        // emptying it.
        banner.getChildAt(1).performClick();
        assertEquals(0, parent.getChildCount());
        assertEquals(0, container.getChildCount());

        SdkManager.showBanner("home", parent);
        idle();
        assertEquals(1, count("show", "home", "gb-2"));
    }
}
