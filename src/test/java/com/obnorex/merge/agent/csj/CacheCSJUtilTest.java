/*
 * Runs the CSJ and CSJV agents through SdkManager for express interstitials, reward videos,
 * express banners, splash and full-screen video. Splash tests build SplashActivity with
 * Robolectric from the intent SdkManager started, then check whether it is finishing.
 */
package com.obnorex.merge.agent.csj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.minigame.lib_csj.R;
import com.obnorex.merge.AdTestBase;
import com.obnorex.merge.SdkManager;
import com.obnorex.merge.agent.csj.activityc.SplashActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

public class CacheCSJUtilTest extends AdTestBase {

    @Test
    public void expressInterstitialIsCachedOnceRenderedThenShownClickedClosedAndCachedAgain() throws Exception {
        SdkManager.init(activity, new JSONObject("{agents: {CSJ: {appId: 'c1'}},"
                + " Interstitial: [{agent: 'CSJ', codeId: 'ci', adSid: 'csj-i'}]}"));
        // The cache is checked both before and after idle, because the load answer arrives only
        // through a post on the main looper.
        assertFalse(agent("Interstitial", 0).hasInterstitialCache());
        idle();
        assertTrue(agent("Interstitial", 0).hasInterstitialCache());
        Recorder recorder = new Recorder();
        SdkManager.showInterstitial("level", recorder);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        dialog.dismiss();
        idle();
        assertEquals(Arrays.asList("show", "click", "close"), recorder.events);
        assertEquals(1, count("click", "level", "csj-i"));
        // Two fills are counted: the first load and the reload after the close.
        assertEquals(2, count("fill", "csj-i"));
        assertTrue(agent("Interstitial", 0).hasInterstitialCache());
    }

    @Test
    public void rewardVideoRewardsOnlyWhenVerified() throws Exception {
        init("{agents: {CSJ: {appId: 'c1'}}, RVideo: [{agent: 'CSJ', codeId: 'cr', adSid: 'csj-r'}]}");
        Recorder verified = new Recorder();
        SdkManager.showRewardVideo("bonus", verified);
        idle();
        assertEquals(Arrays.asList("show", "complete", "reward bonus 金币 3", "close"), verified.events);

        // skipVideo only affects ads loaded after it is set, so the agent is set up again to load
        // a new one.
        TTAdSdk.skipVideo = true;
        SdkManager.init(activity, new JSONObject("{agents: {CSJ: {appId: 'c1'}},"
                + " RVideo: [{agent: 'CSJ', codeId: 'cr', adSid: 'csj-r'}]}"));
        idle();
        Recorder skipped = new Recorder();
        SdkManager.showRewardVideo("bonus", skipped);
        idle();
        assertEquals(Arrays.asList("show", "close"), skipped.events);
    }

    @Test
    public void expressBannerShowsInTheContainerAndItsDislikeHidesIt() throws Exception {
        init("{agents: {CSJ: {appId: 'c1'}}, Banner: {home: [{agent: 'CSJ', codeId: 'cb', adSid: 'csj-b'}]}}");
        SdkManager.showBanner("home", parent);
        idle();
        FrameLayout container = (FrameLayout) parent.getChildAt(0);
        ViewGroup express = (ViewGroup) container.getChildAt(0);
        assertEquals(1, count("show", "home", "csj-b"));
        // Child 1 of the express view is the corner label that AdFrame adds after its title.
        // Clicking it removes the banner from the parent and empties the container.
        express.getChildAt(1).performClick();
        assertEquals(0, parent.getChildCount());
        assertEquals(0, container.getChildCount());
    }

    /**
     * Configures a single CSJ splash entry afresh, asks SdkManager for it and builds the
     * SplashActivity from the intent that was started.
     */
    private SplashActivity startSplash() throws Exception {
        init("{agents: {CSJ: {appId: 'c1'}}, Splash: {start: [{agent: 'CSJ', codeId: 'cs', adSid: 'csj-s'}]}}");
        SdkManager.showSplash("start");
        Intent intent = startedActivity();
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    @Test
    public void splashClosesOnSkipOrTimeOverAndReportsTheClose() throws Exception {
        SplashActivity skipped = startSplash();
        idle();
        ViewGroup splashView = (ViewGroup) ((ViewGroup) skipped.findViewById(R.id.splash_container)).getChildAt(0);
        assertEquals(1, count("show", "start", "csj-s"));
        assertFalse(skipped.isFinishing());
        // Child 1 of the splash view is the corner skip label.
        splashView.getChildAt(1).performClick();
        assertTrue(skipped.isFinishing());
        assertTrue(logged("ad close:Splash"));

        SplashActivity timedOut = startSplash();
        // The splash is still up at 3000 ms and has finished by 8000 ms without any click.
        idleFor(3000);
        assertFalse(timedOut.isFinishing());
        idleFor(5000);
        assertTrue(timedOut.isFinishing());
    }

    @Test
    public void splashWithNoAnswerWithinTwoSecondsCloses() throws Exception {
        // A 5000 ms load delay exceeds the splash timeout, so only onTimeout arrives. The activity
        // is open at 1900 ms and finishing by 2100 ms, with no fill counted.
        TTAdSdk.loadDelayMillis = 5000;
        SplashActivity splash = startSplash();
        idleFor(1900);
        assertFalse(splash.isFinishing());
        idleFor(200);
        assertTrue(splash.isFinishing());
        assertEquals(0, count("fill", "csj-s"));
        idleFor(2000);
        // Two more seconds pass so that any second close report would show up; the close must be
        // logged exactly once.
        assertEquals(1, ShadowLog.getLogsForTag("merge").stream().filter(log -> log.msg.equals("ad close:Splash")).count());
    }

    @Test
    public void fullScreenVideoIsShownAsTheInterstitialThenCachedAgain() throws Exception {
        init("{agents: {CSJV: {appId: 'c1'}}, Interstitial: [{agent: 'CSJV', codeId: 'cv', adSid: 'csj-v'}]}");
        Recorder recorder = new Recorder();
        SdkManager.showInterstitial("level", recorder);
        idle();
        // The full-screen video reports only show and close, and a fresh interstitial is cached
        // afterwards.
        assertEquals(Arrays.asList("show", "close"), recorder.events);
        assertEquals(1, count("show", "level", "csj-v"));
        assertTrue(agent("Interstitial", 0).hasInterstitialCache());
    }
}
