/*
 * Adapts the GDT ad library to the CacheAdUtil contract: interstitials and reward videos are
 * loaded ahead by a cache call and shown later, banners are built and loaded at show time, and
 * splash is handed to SplashActivity through an Intent. The listeners report request, fill, show
 * and click counts to AdOperateManager and tell AgentBridge when a load succeeds, fails or an ad
 * closes. mAdSid and mPositionName are shared by every ad type and overwritten by each cache or
 * show call, so a count fired later uses the most recent call's values. A show call does nothing
 * visible unless its matching cache call has already reported a load.
 */
package com.obnorex.merge.agent.gdt;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.RewardVideoCallback;
import com.obnorex.merge.SdkManager;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.CacheAdUtil;
import com.obnorex.merge.agent.gdt.activityg.SplashActivity;
import com.obnorex.merge.manager.AdOperateManager;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

public class CacheGDTUtil implements CacheAdUtil {

  /**
   * Container from the last showBanner call, kept so a failed banner load can ask AgentBridge to
   * show a banner in the same place.
   */
  ViewGroup mFrameLayout;
  /**
   * Parent that receives the banner view; it is emptied when the banner is closed.
   */
  FrameLayout mWrapBanner;

  String mAdSid;
  String mPositionName;
  /**
   * Stored only for the getters and setters of the interface; nothing in this class reads them.
   */
  private boolean mTryCache;
  private boolean mTryShow;

  UnifiedBannerView unifiedBannerView;

  @Override
  public void init(JSONObject obj) {

  }

  @Override
  public boolean getTryShow() {
    return mTryShow;
  }

  /**
   * Set when an interstitial is received and cleared on show and on open, so it marks an ad that
   * is loaded but not yet used.
   */
  boolean hasInterstitialCache = false;

  UnifiedInterstitialAD mUnifiedInterstitialAD;

  /**
   * One listener serves every UnifiedInterstitialAD built by cacheInterstitialAd, so it reads the
   * current fields rather than values tied to one request.
   */
  UnifiedInterstitialADListener unifiedInterstitialADListener = new UnifiedInterstitialADListener() {
    @Override
    public void onADReceive() {
      LogInfo.info("gdt interstitial receive");
      hasInterstitialCache = true;
      AdOperateManager.getInstance().countFill(mAdSid);
      AgentBridge.resetTryCache("GDT", "Interstitial");
    }

    @Override
    public void onVideoCached() {

    }

    @Override
    public void onNoAD(AdError adError) {
      LogInfo.error("gdt interstitial error:" + adError.getErrorCode() + ":" + adError.getErrorMsg());
      // A failed load is not counted as a fill; the network and ad type names are passed to
      // AgentBridge.cacheAd instead.
      AgentBridge.cacheAd("GDT", "Interstitial");
    }

    @Override
    public void onADOpened() {
      hasInterstitialCache = false;
      if (null != interstitialCallback) {
        interstitialCallback.onAdShow();
      }
    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADClicked() {
      if (interstitialCallback != null) {
        interstitialCallback.onAdClicked();
      }
      AdOperateManager.getInstance().countClick(mPositionName, mAdSid);
    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADClosed() {
      // On close, AgentBridge.cacheAd is called with no arguments before the close is reported and
      // before the app callback runs.
      AgentBridge.cacheAd();
      AgentBridge.adClose("Interstitial");
      if (interstitialCallback != null) {
        interstitialCallback.onAdClosed();
      }
    }
  };


  private RewardVideoAD mRewardVideoAD;
  private boolean videoCached;
  private boolean hasRewardVideoCache;

  RewardVideoADListener rewardVideoADListener = new RewardVideoADListener() {
    @Override
    public void onADLoad() {
      // The video is treated as ready once the load reports, without waiting for onVideoCached.
      hasRewardVideoCache = true;
      AdOperateManager.getInstance().countFill(mAdSid);
      AgentBridge.resetTryCache("GDT", "RVideo");
    }

    @Override
    public void onVideoCached() {
      videoCached = true;
    }

    @Override
    public void onADShow() {
      if (rewardCallback != null) {
        rewardCallback.onAdShow();
      }
    }

    @Override
    public void onADExpose() {

    }

    @Override
    public void onReward() {
      if (rewardCallback != null) {
        // No reward name or amount is available in this callback, so an empty name and 0 are
        // passed with the position.
        rewardCallback.onReward(mPositionName, "", 0);
      }
    }

    @Override
    public void onADClick() {
      if (rewardCallback != null) {
        rewardCallback.onAdClick();
      }
      AdOperateManager.getInstance().countClick(mPositionName, mAdSid);
    }

    @Override
    public void onVideoComplete() {
      if (rewardCallback != null) {
        rewardCallback.onVideoComplete();
      }
    }

    @Override
    public void onADClose() {
      AgentBridge.cacheAd();
      AgentBridge.adClose("RVideo");
      if (rewardCallback != null) {
        rewardCallback.onAdClose();
      }
    }

    @Override
    public void onError(AdError adError) {
      LogInfo.error("gdt video error:" + adError.getErrorCode() + ":" + adError.getErrorMsg());
      if (rewardCallback != null) {
        // The app sees the error code and message first; AgentBridge.cacheAd runs after it.
        rewardCallback.onVideoError(adError.getErrorCode(), adError.getErrorMsg());
      }
      AgentBridge.cacheAd("GDT", "RVideo");
    }
  };



  @Override
  public void setTryCache(boolean tryCache) {
    mTryCache = tryCache;
  }

  @Override
  public void setTryShow(boolean tryShow) {
    mTryShow = tryShow;
  }

  @Override
  public boolean getTryCache() {
    return mTryCache;
  }

  @Override
  public boolean hasInterstitialCache() {
    // Both checks are needed: before the first cache call the ad object is null even though the
    // flag may be read.
    return mUnifiedInterstitialAD != null && hasInterstitialCache;
  }

  @Override
  public void cacheInterstitialAd(JSONObject positionInfo) {
    // Missing keys give empty strings from optString. Each call builds a new ad that replaces the
    // previous one, and the request is counted only after construction succeeds.
    String appid = positionInfo.optString("appId");
    String codeid = positionInfo.optString("codeId");
    mAdSid = positionInfo.optString("adSid");

    try {
      LogInfo.info("gdt cache interstitial");
      mUnifiedInterstitialAD = new UnifiedInterstitialAD(SdkInfo.getActivity(), appid, codeid,
          unifiedInterstitialADListener);
      AdOperateManager.getInstance().countRequest(mAdSid);
      mUnifiedInterstitialAD.loadAD();
    } catch (Throwable e) {
      // Any Throwable is printed and swallowed, leaving the ready flag as it was.
      e.printStackTrace();
    }
  }

  InterstitialCallback interstitialCallback;

  @Override
  public void showInterstitial(String positionName, InterstitialCallback callback) {
    // Position and callback are stored before the readiness check, so a call with no ad loaded
    // still replaces them and returns without calling back.
    mPositionName = positionName;
    interstitialCallback = callback;
    if (null == mUnifiedInterstitialAD || !hasInterstitialCache) {
      return;
    }

    AdOperateManager.getInstance().countShow(positionName, mAdSid);
    // The flag is cleared before show() so a second call cannot show the same ad again.
    hasInterstitialCache = false;
    mUnifiedInterstitialAD.show();
  }

  @Override
  public boolean hasBannerCache() {
    // Always true because banners are loaded when shown; cacheBanner does nothing.
    return true;
  }

  @Override
  public void cacheBanner(JSONObject positionInfo) {
  }


  @Override
  public void showBanner(final JSONObject positionInfo,
      final ViewGroup frameLayout, FrameLayout wrapLayout) {
    mFrameLayout = frameLayout;
    mWrapBanner = wrapLayout;
    String appid = positionInfo.optString("appId");
    String codeid = positionInfo.optString("codeId");
    mPositionName = positionInfo.optString("positionName");
    mAdSid = positionInfo.optString("adSid");
    // 计数
    AdOperateManager.getInstance().countRequest(mAdSid);
    try {

      LogInfo.info("show gdt banner");
      // Destroying the old view first keeps at most one banner alive.
      if (unifiedBannerView != null) {
        unifiedBannerView.destroy();
        unifiedBannerView = null;
      }

      unifiedBannerView = new UnifiedBannerView(SdkInfo.getActivity(), appid, codeid,
          new UnifiedBannerADListener() {

            @Override
            public void onADReceive() {
              AdOperateManager.getInstance().countFill(mAdSid);
            }

            @Override
            public void onNoAD(AdError adError) {
              LogInfo.error(
                  "gdt banner error:" + adError.getErrorCode() + ":" + adError.getErrorMsg());
              if (unifiedBannerView != null) {
                unifiedBannerView.destroy();
                unifiedBannerView = null;
              }
              LogInfo.info("gdt banner error, retry show banner");
              // The failed view is already destroyed here; the saved position and container let
              // AgentBridge pick up the banner show again.
              AgentBridge.showBanner(mPositionName, mFrameLayout);
            }

            @Override
            public void onADExposure() {
              AdOperateManager.getInstance().countShow(mPositionName, mAdSid);
              // Exposure rather than load is what counts as a banner show.
              AgentBridge.resetTryShow("GDT", "Banner");
            }

            @Override
            public void onADClosed() {
              LogInfo.info("gdt banner close");
              mWrapBanner.removeAllViews();
              if (unifiedBannerView != null) {
                unifiedBannerView.destroy();
                unifiedBannerView = null;
              }
              // The wrapper is emptied before the view is destroyed, then the banner is hidden
              // through SdkManager.
              SdkManager.hideBanner();
            }

            @Override
            public void onADClicked() {
              AdOperateManager.getInstance().countClick(mPositionName, mAdSid);
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpenOverlay() {

            }

            @Override
            public void onADCloseOverlay() {

            }
          });
      if (null != unifiedBannerView) {
        // A refresh interval of 30 is passed to the library before loading.
        unifiedBannerView.setRefresh(30);
        unifiedBannerView.loadAD();
        // The view is added right after loadAD starts, before any ad has been received.
        mWrapBanner.addView(unifiedBannerView);
      }


    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  @Override
  public void destroyBanner() {
    // Only destroys the view; it does not remove it from mWrapBanner.
    if (unifiedBannerView != null) {
      unifiedBannerView.destroy();
      unifiedBannerView = null;
    }
  }

  RewardVideoCallback rewardCallback;

  @Override
  public boolean hasRewardVideoCache() {
    return  mRewardVideoAD !=null && hasRewardVideoCache;
  }

  @Override
  public void cacheRewardVideo(JSONObject positionInfo) {
    String appid = positionInfo.optString("appId");
    String codeid = positionInfo.optString("codeId");
    mAdSid = positionInfo.optString("adSid");
    // Unlike the interstitial path, construction and loading are not wrapped in a try, so
    // exceptions reach the caller.
    mRewardVideoAD = new RewardVideoAD(SdkInfo.getActivity(), appid, codeid,
        rewardVideoADListener);
    // Both flags are reset before loading so a previous ad's ready state is not reported while the
    // new one loads.
    hasRewardVideoCache = false;
    videoCached = false;
    AdOperateManager.getInstance().countRequest(mAdSid);
    mRewardVideoAD.loadAD();
  }

  @Override
  public void showRewardVideo(String positionName, RewardVideoCallback callback) {
    mPositionName = positionName;
    rewardCallback = callback;

    if (null == mRewardVideoAD || !hasRewardVideoCache) {
      return;
    }
    // The flag is cleared before showAD, and the show is counted after showAD, the reverse order
    // from showInterstitial.
    hasRewardVideoCache = false;
    mRewardVideoAD.showAD();
    AdOperateManager.getInstance().countShow(mPositionName, mAdSid);
  }

  @Override
  public boolean hasMessageCache() {
    // Message ads are not supported by this adapter; their cache, show and destroy methods are
    // empty.
    return false;
  }

  @Override
  public void cacheMessageAd(JSONObject positionInfo) {

  }

  @Override
  public void showMessageAd(JSONObject positionInfo,
      FrameLayout frameLayout, MessageCallback callback) {

  }

  @Override
  public void destroyMessageAd() {

  }

  @Override
  public void showSplash(JSONObject positionInfo) {
    String appid = positionInfo.optString("appId");
    String codeid = positionInfo.optString("codeId");
    mPositionName = positionInfo.optString("positionName");
    mAdSid = positionInfo.optString("adSid");
    // 计数
    AdOperateManager.getInstance().countRequest(mAdSid);
    LogInfo.info("show gdt splash");
    // The splash runs in its own activity, which receives the app id, code id, position name and
    // adSid as extras under the keys app_id, pos_id, positionName and adSid.
    Intent intent = new Intent(SdkInfo.getActivity(), SplashActivity.class);
    intent.putExtra("app_id", appid);
    intent.putExtra("pos_id", codeid);
    intent.putExtra("positionName", mPositionName);
    intent.putExtra("adSid", mAdSid);
    SdkInfo.getActivity().startActivity(intent);
  }
}
