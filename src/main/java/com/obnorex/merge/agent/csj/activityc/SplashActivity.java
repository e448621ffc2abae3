/*
 * Shows one splash ad in splash_container and finishes through goToMainActivity when the ad is
 * skipped or runs out, the load fails or times out, the fallback timer fires first, or the
 * activity resumes after being stopped. The ad position, position name and ad sid come from the
 * intent extras pos_id, positionName and adSid. There are two timers: the SDK gets AD_TIME_OUT,
 * 2000 ms, and the handler posts MSG_GO_MAIN after GO_MAIN_TIME_OUT, 3000 ms. Any SDK answer sets
 * mHasLoaded, which makes the later fallback message do nothing. The handler holds the activity
 * only weakly.
 */
package com.obnorex.merge.agent.csj.activityc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.MainThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.minigame.lib_csj.R;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.manager.AdOperateManager;
import com.obnorex.merge.util.LogInfo;

/**
 * 开屏广告加载类
 */
public class SplashActivity extends Activity implements WeakHandler.IHandler {
    private final static String TAG = "chuan";
    private TTAdNative mTTAdNative;
    private FrameLayout mSplashContainer;
    /**
     * Milliseconds, the SDK load timeout.
     */
    private static final int AD_TIME_OUT = 2000;
    /**
     * Milliseconds of the handler fallback, past the SDK load timeout so that the SDK answers first.
     */
    private static final int GO_MAIN_TIME_OUT = AD_TIME_OUT + 1000;
    /**
     * Message code posted once in onCreate and checked in handleMsg.
     */
    private static final int MSG_GO_MAIN = 1;
    String mPositionName;
    String mAdSid;

    //倒计时2秒,2秒后如果还没有加载到广告会直接进入主页面
    // 开屏广告加载后如果没有获取到广告或者广告加载失败也会直接进入主页面
    private boolean mForceGoMain;
    /**
     * Set by every SDK callback: error, load or timeout.
     */
    private boolean mHasLoaded;

    /**
     * Built during activity construction, so it uses the main thread's looper and handleMsg runs
     * on the main thread.
     */
    private final WeakHandler mHandler = new WeakHandler(this);

    /**
     * 跳转到主页面
     */
    private void goToMainActivity() {
        // Clears the ad view, reports the splash closed and finishes; several callbacks route
        // here, so this is the single exit path.
        mSplashContainer.removeAllViews();
        AgentBridge.adClose("Splash");
        finish();
    }

    private void loadSplashAd(final String posid) {
        AdSlot adSlot = new AdSlot.Builder().setCodeId(posid)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                LogInfo.error("csj splash error:" + code + " message:" + message);
                // Only the flag is set here; the fallback message stays queued but handleMsg
                // ignores it.
                mHasLoaded = true;
                showToast(message);
                //下载失败也要跳转首页
                LogInfo.info("csj splash error, retry show splash ");
                // Before finishing, the same position is handed back to AgentBridge so another
                // splash can be tried.
                AgentBridge.showSplash(mPositionName);
                goToMainActivity();
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                LogInfo.info("csj onSplashAdLoad");
                // Fill is counted before the null check, so a null ad still counts as filled.
                AdOperateManager.getInstance().countFill(mAdSid);
                mHasLoaded = true;
                // A successful load cancels the 3000 ms fallback; with a null ad nothing is shown
                // and the activity leaves only via onResume after a stop.
                mHandler.removeCallbacksAndMessages(null);
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                mSplashContainer.removeAllViews();
                //把SplashView 添加到ViewGroup中
                mSplashContainer.addView(view);

                // Clicks and shows are only counted; skip and time-over both end the activity.
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        LogInfo.info("csj onAdClicked");
                        AdOperateManager.getInstance().countClick(mPositionName, mAdSid);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        LogInfo.info("csj onAdShow");
                        AdOperateManager.getInstance().countShow(mPositionName, mAdSid);
                        // A shown splash resets this source's try-show state.
                        AgentBridge.resetTryShow("CSJ", "Splash");
                    }

                    @Override
                    public void onAdSkip() {
                        LogInfo.info("csj onAdSkip");
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        LogInfo.info("csj onAdTimeOver");
                        goToMainActivity();
                    }
                });
            }

            @MainThread
            @Override
            public void onTimeout() {
                // The SDK timeout marks the load as answered and exits right away.
                mHasLoaded = true;
                LogInfo.info("csj onTimeout");
                goToMainActivity();
            }
        }, AD_TIME_OUT);
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void handleMsg(Message msg) {
        // Acts only if no SDK callback has arrived within 3000 ms, e.g. when the SDK's own 2000 ms
        // timeout never reports.
        if (msg.what == MSG_GO_MAIN) {
            if (!mHasLoaded) {
                showToast("\u5e7f\u544a\u5df2\u8d85\u65f6\uff0c\u8df3\u5230\u4e3b\u9875\u9762");
                goToMainActivity();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activityc_splash);
        mSplashContainer = findViewById(R.id.splash_container);
        //创建TTAdNative对象
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
        //如果超时3秒还没有返回广告，则跳到下一个页面，同时不需要等到获得广告才开始倒计时
        mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, GO_MAIN_TIME_OUT);
        Intent intent = getIntent();
        // A missing extra gives null here, and it is passed unchanged to the ad slot.
        String posId = intent.getStringExtra("pos_id");
        mPositionName = intent.getStringExtra("positionName");
        mAdSid = intent.getStringExtra("adSid");
        loadSplashAd(posId);
    }

    @Override
    protected void onResume() {
        //判断是否该跳转到主界面
        if (mForceGoMain) {
            // Pending fallback messages are removed so the handler cannot exit a second time.
            mHandler.removeCallbacksAndMessages(null);
            goToMainActivity();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Set on every stop, including one caused by a click opening another screen, so the next
        // resume closes the splash.
        mForceGoMain = true;
    }
}
