/*
 * Adapts one ad SDK to the CacheAdUtil contract, loading and showing banner, interstitial,
 * reward-video and splash ads, while the message-ad methods do nothing. Each load builds an AdSlot
 * from a JSON config and passes it to a TTAdNative obtained from TTAdManagerHolder, which init
 * sets up with the configured appId. Async listeners store the returned ad together with a ready
 * flag; the show methods check both before playing and then clear the flag. Request, fill, show
 * and click counts go to AdOperateManager under mPositionName and mAdSid, which later cache or
 * show calls overwrite. Load failures and ad closes pass control back to AgentBridge.
 */
package com.obnorex.merge.agent.csj;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.RewardVideoCallback;
import com.obnorex.merge.SdkManager;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.CacheAdUtil;
import com.obnorex.merge.agent.csj.activityc.DislikeDialog;
import com.obnorex.merge.agent.csj.activityc.SplashActivity;
import com.obnorex.merge.agent.csj.activityc.TTAdManagerHolder;
import com.obnorex.merge.manager.AdOperateManager;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds one slot per ad format, so a new load replaces the state of the previous one for that
 * format; the try-show and try-cache flags are only stored and returned for the caller.
 */
public class CacheCSJUtil implements CacheAdUtil {
    /**
     * 广告业务位ID
     */
    String mPositionName;
    /**
     * 广告ID
     */
    String mAdSid;
    /**
     * 尝试显示
     */
    private boolean mTryShow;
    /**
     * 尝试缓存
     */
    private boolean mTryCache;

    /**
     * Replaced by a fresh loader on every cache or banner call; listeners of earlier requests keep
     * running on their own loader.
     */
    TTAdNative mTTAdNative;
    //Banner相关
    ViewGroup mFrameLayout;
    /**
     * Banner views are placed here on render success and removed on dislike or on a banner load
     * error.
     */
    FrameLayout mExpressContainer;
    /**
     * The single interstitial slot; a successful load destroys the ad already held before
     * replacing it.
     */
    private TTNativeExpressAd mTTAd;
    /**
     * Shared by banner and interstitial loads and reset just before render; only the banner
     * listener logs the elapsed time from it.
     */
    private long startTime = 0;
    /**
     * Every banner ad loaded since the last showBanner or destroyBanner, so they can all be
     * destroyed together; it is null after destroyBanner.
     */
    ArrayList<TTNativeExpressAd> mTTAdList;
    private RequestManager mRequestManager;
    //是否展示了下载active
    private boolean mHasShowDownloadActive = false;

    /**
     * Wires a banner ad: render success swaps the rendered view into mExpressContainer, clicks and
     * shows are counted under the current position and sid, and the default dislike dialog is
     * attached before the download listener.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogInfo.info("csj 广告被点击");
                AdOperateManager.getInstance().countClick(mPositionName, mAdSid);
            }

            @Override
            public void onAdShow(View view, int type) {
                LogInfo.info("csj banner 广告展示");
                AdOperateManager.getInstance().countShow(mPositionName, mAdSid);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogInfo.error("render fail:" + (System.currentTimeMillis() - startTime));
                LogInfo.info(msg + " code:" + code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //返回view的宽高 单位 dp
                LogInfo.info("render suc:" + (System.currentTimeMillis() - startTime));
                LogInfo.info("csj banner success");
                // Clearing first means a new render replaces the previous banner view instead of
                // stacking beside it.
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
            }
        });
        //dislike设置
        bindDislike(ad, false);
        // 4 = 下载类广告
        if (ad.getInteractionType() != 4) {
            // Ads of any other interaction type get no download listener.
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                LogInfo.info("csj 点击开始下载1");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // This flag is shared by every ad in this instance; only the reward-video onIdle
                // sets it back to false, so after that reset this message is logged once.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    LogInfo.info("下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                LogInfo.info("下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                LogInfo.info("下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                LogInfo.info("安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                LogInfo.info("点击安装");
            }
        });
    }

    /**
     * With customStyle true, a DislikeDialog built from the ad's filter words is attached and no
     * dislike UI is set when the list is null or empty. With false, the SDK's default dialog is
     * used. In both cases, choosing a reason clears the container and hides the banner through
     * SdkManager.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            //使用自定义dislike弹出样式
            List<FilterWord> words = ad.getFilterWords();
            // A null or empty list means no custom dialog is attached and the method returns.
            if (words == null || words.isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(SdkInfo.getActivity(), words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    // 用户选择不喜欢原因后，移除广告展示
                    LogInfo.info("点击 " + filterWord.getName());
                    mExpressContainer.removeAllViews();
                    LogInfo.info("csj banner close1");
                    SdkManager.hideBanner();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(SdkInfo.getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                LogInfo.info("点击 " + value);
                mExpressContainer.removeAllViews();
                LogInfo.info("csj banner close2");
                //用户选择不喜欢原因后，移除广告展示
                SdkManager.hideBanner();
            }

            @Override
            public void onCancel() {
                // Cancelling leaves the banner in place.
                LogInfo.info("点击取消 ");
            }
        });
    }

    /**
     * px转换成dp
     */
    public static int px2dip(Context context, int pxValue) {

        //屏幕密度 1：160    2.0 : 320
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest dp: 1080 px at density 2.75 gives
        // 392.73 + 0.5 = 393.23, which becomes 393.
        return (int) (pxValue / scale + 0.5f);
    }

    // 插屏相关
    InterstitialCallback interstitialCallback;
    /**
     * Becomes true only after the interstitial has rendered, not when it loads, and
     * showInterstitial clears it.
     */
    boolean hasInterstitialCache = false;

    /**
     * Wires an interstitial ad. The caller's callback is null-checked because it is only set by
     * showInterstitial, which may not have run yet. A fill is counted on render success, and
     * dismissal starts the next cache and reports the close.
     */
    private void bindInteractionAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogInfo.info("广告被点击");
                AdOperateManager.getInstance().countClick(mPositionName, mAdSid);
                if (interstitialCallback != null) {
                    interstitialCallback.onAdClicked();
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                LogInfo.info("广告展示");
                AdOperateManager.getInstance().countShow(mPositionName, mAdSid);
                if (interstitialCallback != null) {
                    interstitialCallback.onAdShow();
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogInfo.error(msg + " code:" + code);
                if (interstitialCallback != null) {
                    // Render failure reports to the callback but leaves hasInterstitialCache
                    // false, so nothing can be shown from this ad.
                    interstitialCallback.onFail(msg);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //返回view的宽高 单位 dp
                LogInfo.info("渲染成功");
                // Readiness is tied to rendering, so hasInterstitialCache() stays false between
                // load and render.
                hasInterstitialCache = true;
                AdOperateManager.getInstance().countFill(mAdSid);
            }

            @Override
            public void onAdDismiss() {
                LogInfo.info("广告关闭");
                if (interstitialCallback != null) {
                    interstitialCallback.onAdClosed();
                }
                // The next cache is requested before the close is reported to AgentBridge.
                AgentBridge.cacheAd();
                AgentBridge.adClose("Interstitial");
            }
        });
        // 4 = 下载类广告
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                LogInfo.info("点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    LogInfo.info("下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                LogInfo.info("下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                LogInfo.info("下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                LogInfo.info("安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                LogInfo.info("点击安装");
            }
        });
    }

    // 激励视频部分
    TTRewardVideoAd mttRewardVideoAd;
    /**
     * Set when the reward video loads; showRewardVideo clears it along with mttRewardVideoAd.
     */
    boolean hasRewardVideoCache = false;
    /**
     * Set only by showRewardVideo, so events that fire before any show reach no callback.
     */
    RewardVideoCallback rewardCallback;

    @Override
    public void init(JSONObject config) {
        // The appId goes straight to TTAdManagerHolder, whose loader the cache and banner calls
        // later obtain through get().
        String appId = config.optString("appId");
        //初始化穿山甲
        TTAdManagerHolder.init(SdkInfo.getActivity(), appId);
    }

    @Override
    public void cacheBanner(JSONObject config) {

    }

    @Override
    public void cacheInterstitialAd(JSONObject config) {
        LogInfo.info(" csj cache interstitial2");
        // mAdSid is overwritten here, so the counts from a banner or reward ad that is still live
        // go to this sid afterwards.
        String codeId = config.optString("codeId");
        this.mAdSid = config.optString("adSid");
        mRequestManager = Glide.with(SdkInfo.getActivity());
        mIsLoading = true;
        mTTAdNative = TTAdManagerHolder.get().createAdNative(SdkInfo.getActivity());
        // Asks for one template ad of 350 by 350 dp.
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(350, 350) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320)//这个参数设置即可，不影响模板广告的size
                .build();
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogInfo.error("load csj interstitial error : " + code + ", " + message);
                // A load error is reported to AgentBridge with the network and format so that it
                // can decide what to do next.
                AgentBridge.cacheAd("CSJ", "Interstitial");
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null result returns without counting a fill or notifying
                // AgentBridge, and readiness stays false.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // The try-cache state for this format is reset as soon as an ad arrives, before it
                // renders.
                AgentBridge.resetTryCache("CSJ", "Interstitial");
                // The ad of the previous request is destroyed before its field is overwritten.
                if (mTTAd != null) {
                    mTTAd.destroy();
                }
                mTTAd = ads.get(0);
                bindInteractionAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                // Rendering is asynchronous, and its success in bindInteractionAdListener is what
                // marks the ad ready.
                mTTAd.render();
            }
        });
        // The request is counted after the asynchronous load has started; the listener may run
        // later.
        AdOperateManager.getInstance().countRequest(mAdSid);
    }

    @Override
    public void cacheRewardVideo(JSONObject config) {
        String codeId = config.optString("codeId");
        // optInt returns 0 when the key is missing, and that value is passed to setOrientation
        // unchanged.
        int orientation = config.optInt("orientation");
        mAdSid = config.optString("adSid");

        mTTAdNative = TTAdManagerHolder.get().createAdNative(SdkInfo.getActivity());
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("user123")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(orientation) //期望视频的播放方向
                .build();
        //请求广告
        AdOperateManager.getInstance().countRequest(mAdSid);
        // The request was counted just before this call, unlike the interstitial path, which
        // counts it afterwards.
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogInfo.error("csj video error code:" + code + " message:" + message);
                AgentBridge.cacheAd("CSJ", "RVideo");
            }

            //视频广告素材加载到，如title ，视频url等，视频状态等。
            @Override
            public void onRewardVideoCached() {
                LogInfo.info("rewardVideoAd video cached");
            }

            //视频广告的素材加载完毕，比如视频url等
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogInfo.info("csj rewardVideoAd loaded");
                // The video is marked ready as soon as it loads, without waiting for
                // onRewardVideoCached.
                hasRewardVideoCache = true;
                AdOperateManager.getInstance().countFill(mAdSid);
                AgentBridge.resetTryCache("CSJ", "RVideo");
                // Any earlier unshown video is replaced without being destroyed.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogInfo.info("rewardVideoAd show");
                        if (rewardCallback != null) {
                            rewardCallback.onAdShow();
                        }
                        AdOperateManager.getInstance().countShow(mPositionName, mAdSid);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogInfo.info("rewardVideoAd bar click");
                        if (rewardCallback != null) {
                            rewardCallback.onAdClick();
                        }
                        AdOperateManager.getInstance().countClick(mPositionName, mAdSid);
                    }

                    @Override
                    public void onAdClose() {
                        LogInfo.info("rewardVideoAd close");
                        // Closing starts the next cache and reports the close before the caller's
                        // onAdClose runs.
                        AgentBridge.cacheAd();
                        AgentBridge.adClose("RVideo");
                        if (rewardCallback != null) {
                            rewardCallback.onAdClose();
                        }
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        LogInfo.info("rewardVideoAd complete");
                        if (rewardCallback != null) {
                            rewardCallback.onVideoComplete();
                        }
                    }

                    @Override
                    public void onVideoError() {
                        LogInfo.info("rewardVideoAd error");
                        if (rewardCallback != null) {
                            // The SDK gives no detail here, so the callback always receives code 0
                            // and the text "null".
                            rewardCallback.onVideoError(0, "null");
                        }
                    }

                    //奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        LogInfo.info("verify:" + rewardVerify + " amount:" + rewardAmount + " name:" + rewardName);
                        // The reward is only passed on when the SDK verifies it, using the
                        // position name set by the latest show call.
                        if (rewardVerify && rewardCallback != null) {
                            rewardCallback.onReward(mPositionName, rewardName, rewardAmount);
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogInfo.info("rewardVideoAd has onSkippedVideo");
                    }
                });
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // Resetting the shared flag lets the next active download log its message
                        // again, whichever ad listener receives it.
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            LogInfo.info("下载中，点击下载区域暂停");
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        LogInfo.info("下载暂停，点击下载区域继续");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        LogInfo.info("下载失败，点击下载区域重新下载");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        LogInfo.info("下载完成，点击下载区域重新下载");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        LogInfo.info("安装完成，点击下载区域打开");
                    }
                });

            }
        });
    }

    @Override
    public void cacheMessageAd(JSONObject config) {

    }

    @Override
    public void showSplash(JSONObject config) {
        // The splash ad is shown by SplashActivity, which receives the code id, position name and
        // sid as extras; only the request is counted here.
        String codeId = config.optString("codeId");
        this.mPositionName = config.optString("positionName");
        this.mAdSid = config.optString("adSid");
        AdOperateManager.getInstance().countRequest(mAdSid);
        Intent intent = new Intent(SdkInfo.getActivity(), SplashActivity.class);
        intent.putExtra("pos_id", codeId);
        intent.putExtra("positionName", this.mPositionName);
        intent.putExtra("adSid", this.mAdSid);
        SdkInfo.getActivity().startActivity(intent);
    }

    @Override
    public void showMessageAd(JSONObject config, FrameLayout frameLayout, MessageCallback callback) {

    }

    @Override
    public void showBanner(JSONObject config, ViewGroup frameLayout, FrameLayout expressContainer) {
        String codeId = config.optString("codeId");
        this.mPositionName = config.optString("positionName");
        this.mAdSid = config.optString("adSid");
        AdOperateManager.getInstance().countRequest(mAdSid);
        if (mTTAdList != null) {
            for (TTNativeExpressAd item : mTTAdList) {
                item.destroy();
            }
        }
        mFrameLayout = frameLayout;
        mExpressContainer = expressContainer;
        mTTAdNative = TTAdManagerHolder.get().createAdNative(SdkInfo.getActivity());
        mTTAdList = new ArrayList<>();
        // 广告位宽度
        int width = SdkInfo.getActivity().getResources().getDisplayMetrics().widthPixels;
        float expressWidth = px2dip(SdkInfo.getActivity(), width);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(expressWidth, 60) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320)//这个参数设置即可，不影响模板广告的size
                .build();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogInfo.error("csj banner error : " + code + ", " + message);
                // On error the container is emptied and AgentBridge is asked to show a banner for
                // the same position in mFrameLayout.
                mExpressContainer.removeAllViews();
                AgentBridge.showBanner(mPositionName, mFrameLayout);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result leaves any current view in the container and counts no fill.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                AdOperateManager.getInstance().countFill(mAdSid);
                // Resets the try-show state for the banner format, while the interstitial and
                // reward paths reset try-cache.
                AgentBridge.resetTryShow("CSJ", "Banner");
                startTime = System.currentTimeMillis();
                TTNativeExpressAd ad = ads.get(0);
                // destroyBanner may set the list to null between the request and this response, so
                // it is recreated here.
                if (mTTAdList == null) {
                    mTTAdList = new ArrayList<>();
                }
                mTTAdList.add(ad);
                // Interval of 30 * 1000 = 30000 ms.
                ad.setSlideIntervalTime(30 * 1000);
                bindAdListener(ad);
                ad.render();
            }
        });
    }

    @Override
    public void destroyMessageAd() {

    }

    @Override
    public void destroyBanner() {
        // Destroys and forgets every tracked banner; views already in mExpressContainer are not
        // removed here.
        if (mTTAdList != null) {
            for (TTNativeExpressAd item : mTTAdList) {
                item.destroy();
            }
            mTTAdList = null;
        }
    }

    @Override
    public void showInterstitial(String name, InterstitialCallback callback) {
        LogInfo.info("show csj interstitial");
        this.mPositionName = name;
        interstitialCallback = callback;
        // When no rendered ad is ready, nothing is shown and the callback is only stored. The flag
        // is cleared before showing, and mTTAd stays in place until the next load replaces it.
        if (mTTAd != null && hasInterstitialCache) {
            hasInterstitialCache = false;
            mTTAd.showInteractionExpressAd(SdkInfo.getActivity());
        }
    }

    @Override
    public void showRewardVideo(String name, RewardVideoCallback callback) {
        this.mPositionName = name;
        rewardCallback = callback;
        // Showing drops the reference, so hasRewardVideoCache() is false until another load
        // succeeds.
        if (mttRewardVideoAd != null && hasRewardVideoCache) {
            //在获取到广告后展示
            mttRewardVideoAd.showRewardVideoAd(SdkInfo.getActivity());
            mttRewardVideoAd = null;
            hasRewardVideoCache = false;
        }
    }

    @Override
    public boolean hasBannerCache() {
        // Returns true whatever the banner state is.
        return true;
    }

    @Override
    public boolean hasInterstitialCache() {
        // Both the ad and the ready flag are needed; the ad alone can exist before it has rendered
        // or after it has been shown.
        return mTTAd != null && hasInterstitialCache;
    }

    @Override
    public boolean hasMessageCache() {
        // Message ads are never cached here.
        return false;
    }

    @Override
    public boolean hasRewardVideoCache() {
        return mttRewardVideoAd != null && hasRewardVideoCache;
    }

    boolean mIsLoading = false;

    @Override
    public void setTryShow(boolean tryShow) {
        // Only stored; nothing in this class reads it except getTryShow.
        this.mTryShow = tryShow;
    }

    @Override
    public boolean getTryShow() {
        return this.mTryShow;
    }

    @Override
    public void setTryCache(boolean tryCache) {
        // Only stored; nothing in this class reads it except getTryCache.
        this.mTryCache = tryCache;
    }

    @Override
    public boolean getTryCache() {
        return this.mTryCache;
    }
}
