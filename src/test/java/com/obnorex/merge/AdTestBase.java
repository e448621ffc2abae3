/*
 * setUpGame gives each Robolectric test a fresh activity whose content is parent, the view that
 * banners go into. Tests call init with a config, drive SdkManager, then check results through the
 * main-looper helpers, the bridge's agent lists, AdOperateManager's counts, the activities started
 * from the game's activity and logs under the "merge" tag. The counts sit in one shared
 * AdOperateManager that is never cleared here, so each test uses adSids that no other test uses.
 */
package com.obnorex.merge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.CacheAdUtil;
import com.obnorex.merge.manager.AdOperateManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A game's activity with a parent view for banners, and the means to run the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestBase {
    protected Activity activity;
    protected FrameLayout parent;

    @Before
    public void setUpGame() {
        // These statics outlive a test, so each test sets them again: the CSJ SDK state is reset,
        // MTG's reward completeView is turned on and MTG's interstitial showError is cleared.
        TTAdSdk.reset();
        MTGRewardVideoHandler.completeView = true;
        MTGInterstitialVideoHandler.showError = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(activity);
        activity.setContentView(parent);
    }

    /** SdkManager.init with the config (single quotes allowed), then runs the loads. */
    protected void init(String config) throws Exception {
        SdkManager.init(activity, new JSONObject(config));
        // Runs the tasks queued on the main looper, so loads started by init, and any move to a
        // later slot after a failure, finish before the test checks them.
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        // Unlike idle, this moves the looper clock forward by millis and runs every task due by
        // then, which is how timed work such as banner refreshes is reached.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    protected static CacheAdUtil agent(String type, int index) {
        // Uses a null position, so it only reads the single Interstitial or RVideo list. The index
        // counts only slots whose tag has an adapter.
        return AgentBridge.getAgents(type, null).get(index);
    }

    protected static int count(String event, String... keys) {
        return AdOperateManager.getInstance().getCount(event, keys);
    }

    /** The activity that the game's activity started last. */
    protected Intent startedActivity() {
        // Each call takes the next started activity off the queue, so a second call returns the
        // one after it, or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static boolean logged(String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("merge")) {
            if (item.msg.equals(msg)) {
                return true;
            }
        }
        return false;
    }

    /** Records what the library tells the game. */
    public static class Recorder implements InterstitialCallback, RewardVideoCallback {
        public final List<String> events = new ArrayList<>();

        @Override
        public void onAdShow() {
            events.add("show");
        }

        @Override
        public void onAdClicked() {
            events.add("click");
        }

        @Override
        public void onAdClick() {
            events.add("click");
        }

        @Override
        public void onAdClosed() {
            events.add("close");
        }

        @Override
        public void onAdClose() {
            events.add("close");
        }

        @Override
        public void onVideoComplete() {
            events.add("complete");
        }

        @Override
        public void onVideoError(int code, String msg) {
            events.add("error");
        }

        @Override
        public void onReward(String positionName, String rewardName, int amount) {
            events.add("reward " + positionName + " " + rewardName + " " + amount);
        }

        @Override
        public void onFail(String msg) {
            events.add("fail");
        }
    }
}
