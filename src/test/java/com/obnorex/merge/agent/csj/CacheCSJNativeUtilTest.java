/*
 * Drives the CSJNative agent through SdkManager for banners, interstitials and reward videos. The
 * main looper is advanced with idle and idleFor so that posted load answers, display timers and
 * download steps run. Each test sets up the agent with init from a JSON string. TTAdSdk switches
 * are set before init, because ads keep the settings in force when they are loaded.
 */
package com.obnorex.merge.agent.csj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.minigame.lib_csj.R;
import com.obnorex.merge.AdTestBase;
import com.obnorex.merge.SdkManager;
import com.obnorex.merge.agent.AgentBridge;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public class CacheCSJNativeUtilTest extends AdTestBase {
    private static final String INTERSTITIAL = "{agents: {CSJNative: {appId: 'c1'}},"
            + " Interstitial: [{agent: 'CSJNative', codeId: 'ni', adSid: 'nat-i'}]}";

    @Test
    public void bannerShowsABatchOfThreeEveryThirtySecondsThenRequestsAgain() throws Exception {
        init("{agents: {CSJNative: {appId: 'c1'}}, Banner: {home: [{agent: 'CSJNative', codeId: 'nb', adSid: 'nat-b'}]}}");
        SdkManager.showBanner("home", parent);
        idle();
        FrameLayout container = (FrameLayout) parent.getChildAt(0);
        View first = container.getChildAt(0);
        assertFalse(AgentBridge.getAgents("Banner", "home").get(0).getTryShow());
        // One request feeds a batch shown one ad every 30 seconds: the view from 0 s is replaced
        // at 30 s, and a third ad shows at 60 s on the same request. A second request comes only
        // at 90 s.
        idleFor(30000);
        assertNotSame(first, container.getChildAt(0));
        idleFor(30000);
        assertEquals(1, count("request", "nat-b"));
        assertEquals(3, count("show", "home", "nat-b"));
        idleFor(30000);
        assertEquals(2, count("request", "nat-b"));

        // The close button opens a dislike dialog whose content is a list of reasons; choosing the
        // first one dismisses it and removes the banner container from the parent.
        container.getChildAt(0).findViewById(R.id.close_btn).performClick();
        Dialog dislike = ShadowDialog.getLatestDialog();
        ListView words = (ListView) ((ViewGroup) dislike.findViewById(android.R.id.content)).getChildAt(0);
        words.performItemClick(null, 0, 0);
        assertFalse(dislike.isShowing());
        assertEquals(0, parent.getChildCount());
    }

    @Test
    public void interstitialUsesTheLayoutOfItsImageModeAndClosesWithItsIcon() throws Exception {
        float density = activity.getResources().getDisplayMetrics().density;
        // Each row holds an image mode, the view that mode's layout sizes and that view's height
        // in dp. The expected pixel height is dp times density, truncated, so at a density of 1.5
        // an 80 dp row expects 120.
        int[][] modes = {{2, R.id.iv_listitem_image, 80}, {3, R.id.iv_listitem_image, 150},
                {4, R.id.iv_listitem_image1, 80}, {5, R.id.iv_listitem_video, 150}, {16, R.id.iv_listitem_image, 260}};
        for (int[] mode : modes) {
            TTAdSdk.imageMode = mode[0];
            init(INTERSTITIAL);
            Recorder recorder = new Recorder();
            SdkManager.showInterstitial("level", recorder);
            Dialog dialog = ShadowDialog.getLatestDialog();
            String name = "image mode " + mode[0];
            assertEquals(name, (int) (mode[2] * density), dialog.findViewById(mode[1]).getLayoutParams().height);
            assertEquals(name, mode[0] != 16, dialog.findViewById(R.id.btn_listitem_stop) != null);
            // No interstitial is cached while one is on screen; a new one is cached after the
            // close icon is clicked.
            assertFalse(agent("Interstitial", 0).hasInterstitialCache());
            dialog.findViewById(R.id.native_msg_close_icon).performClick();
            assertFalse(dialog.isShowing());
            assertTrue(name, recorder.events.contains("close"));
            assertTrue(name, agent("Interstitial", 0).hasInterstitialCache());
        }
        // An image-mode-1 ad still counts one more fill, yet the agent keeps no interstitial cache
        // for it.
        TTAdSdk.imageMode = 1;
        int fills = count("fill", "nat-i");
        init(INTERSTITIAL);
        assertEquals(fills + 1, count("fill", "nat-i"));
        assertFalse(agent("Interstitial", 0).hasInterstitialCache());
    }

    @Test
    public void downloadAdIsShownWhenItsDialogOpensAndItsButtonsFollowItsProgress() throws Exception {
        TTAdSdk.interactionType = 4;
        init(INTERSTITIAL);
        int shows = count("show", "level", "nat-i");
        Recorder recorder = new Recorder();
        SdkManager.showInterstitial("level", recorder);
        idle();
        // A download ad reports its show as soon as its dialog opens, before any click.
        assertEquals(Arrays.asList("show"), recorder.events);
        assertEquals(shows + 1, count("show", "level", "nat-i"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button creative = dialog.findViewById(R.id.btn_listitem_creative);
        Button stop = dialog.findViewById(R.id.btn_listitem_stop);
        Button remove = dialog.findViewById(R.id.btn_listitem_remove);
        assertEquals("开始下载", creative.getText().toString());
        assertEquals(View.VISIBLE, stop.getVisibility());
        assertEquals(View.VISIBLE, remove.getVisibility());
        // Each step adds a quarter of the size every 1000 ms, so the label reads 0% at the start
        // and 25% one second later. Stop pauses and resumes at 25%, and remove sets the download
        // back to idle.
        creative.performClick();
        assertEquals("下载中0%", creative.getText().toString());
        idleFor(1000);
        assertEquals("下载中25%", creative.getText().toString());
        assertEquals("下载中", stop.getText().toString());
        stop.performClick();
        assertEquals("下载暂停25%", creative.getText().toString());
        assertEquals("下载暂停", stop.getText().toString());
        stop.performClick();
        assertEquals("下载中25%", creative.getText().toString());
        remove.performClick();
        assertEquals("开始下载", creative.getText().toString());
        // Waiting 4000 ms after a restart from idle covers four quarter steps, so the download
        // finishes and offers install. The two starts are the two counted clicks; stop and remove
        // add none.
        creative.performClick();
        idleFor(4000);
        assertEquals("点击安装", creative.getText().toString());
        assertEquals(2, count("click", "level", "nat-i"));
        dialog.findViewById(R.id.native_msg_close_icon).performClick();
        assertEquals(Arrays.asList("show", "click", "click", "close"), recorder.events);

        // Once every reference is dropped and the shadow dialog list is reset, the closed dialog's
        // button must be collectable. System.gc is only a request, so it is retried up to ten
        // times.
        WeakReference<Button> closed = new WeakReference<>(creative);
        dialog = null;
        creative = stop = remove = null;
        ShadowDialog.reset();
        for (int i = 0; i < 10 && closed.get() != null; i++) {
            System.gc();
        }
        assertNull(closed.get());
    }

    @Test
    public void rewardVideoRewardsOnlyWhenVerifiedThenCachesAgain() throws Exception {
        init("{agents: {CSJNative: {appId: 'c1'}}, RVideo: [{agent: 'CSJNative', codeId: 'nr', adSid: 'nat-r'}]}");
        assertFalse(agent("RVideo", 0).getTryCache());
        // The ad loaded by init was made before skipVideo was set, so the first show still
        // completes and rewards. The ad cached after that close is made with skipVideo set and
        // gives only show and close.
        TTAdSdk.skipVideo = true;
        Recorder recorder = new Recorder();
        SdkManager.showRewardVideo("bonus", recorder);
        idle();
        assertEquals(Arrays.asList("show", "complete", "reward bonus 金币 3", "close"), recorder.events);
        assertTrue(agent("RVideo", 0).hasRewardVideoCache());
        Recorder skipped = new Recorder();
        SdkManager.showRewardVideo("bonus", skipped);
        idle();
        assertEquals(Arrays.asList("show", "close"), skipped.events);
    }
}
