package com.obnorex.merge.agent.gdt.activityg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.manager.AdOperateManager;
import com.obnorex.merge.util.LogInfo;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * 开屏广告加载类, started by CacheGDTUtil.showSplash with the extras app_id, pos_id, positionName
 * and adSid.
 */
public class SplashActivity extends Activity implements SplashADListener {
    /**
     * Milliseconds the SDK may take to fetch the ad.
     */
    private static final int AD_TIME_OUT = 3000;
    private FrameLayout mSplashContainer;
    String mPositionName;
    String mAdSid;

    /**
     * The single exit path: it reports the close to the bridge and finishes the activity.
     */
    private void goToMainActivity() {
        mSplashContainer.removeAllViews();
        AgentBridge.adClose("Splash");
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSplashContainer = new FrameLayout(this);
        setContentView(mSplashContainer);
        Intent intent = getIntent();
        mPositionName = intent.getStringExtra("positionName");
        mAdSid = intent.getStringExtra("adSid");
        new SplashAD(this, mSplashContainer, intent.getStringExtra("app_id"),
                intent.getStringExtra("pos_id"), this, AD_TIME_OUT);
    }

    @Override
    public void onADPresent() {
        LogInfo.info("gdt splash present");
        AdOperateManager.getInstance().countFill(mAdSid);
    }

    @Override
    public void onADExposure() {
        LogInfo.info("gdt splash exposure");
        AdOperateManager.getInstance().countShow(mPositionName, mAdSid);
        AgentBridge.resetTryShow("GDT", "Splash");
    }

    @Override
    public void onADClicked() {
        LogInfo.info("gdt splash clicked");
        AdOperateManager.getInstance().countClick(mPositionName, mAdSid);
    }

    @Override
    public void onADDismissed() {
        LogInfo.info("gdt splash dismissed");
        goToMainActivity();
    }

    @Override
    public void onNoAD(AdError adError) {
        LogInfo.error("gdt splash error:" + adError.getErrorCode() + ":" + adError.getErrorMsg());
        // A failed splash asks the bridge for the next agent's splash of this position.
        AgentBridge.showSplash(mPositionName);
        goToMainActivity();
    }
}
