/*
 * Adapts a native feed ad SDK to the app's CacheAdUtil contract, serving splash, banner,
 * interstitial and reward video slots. Banners and interstitials request three feed ads at a time,
 * keep the spares in queue lists, and render one ad into a layout chosen by image mode or
 * interaction type. Banners then refresh every 30 seconds through a main-thread Handler. Each
 * reward video is loaded into a single held ad and shown once. Position name, ad sid and callbacks
 * live in shared fields that every show or cache call overwrites, and the SDK callbacks read them
 * when events fire, reporting requests, fills, shows and clicks to AdOperateManager.
 */
package com.obnorex.merge.agent.csj;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DownloadStatusController;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.minigame.lib_csj.R;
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

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

/**
 * One instance keeps the state for every ad type at once. Its fields are not per slot, so calls
 * for different slots share mPositionName, mAdSid and mTTAdNative.
 */
public class CacheCSJNativeUtil implements CacheAdUtil {
    /**
     * Replaced by a fresh native loader from TTAdManagerHolder on every network request, whether
     * banner, interstitial or reward, so it only refers to the loader of the latest request.
     */
    TTAdNative mTTAdNative;

    /**
     * Holds the rendered interstitial that is waiting to be shown. A non-null value is what
     * hasInterstitialCache reports, and showInterstitial clears it once the view is moved into the
     * dialog, so each rendered view is shown at most once.
     */
    View interstitialView;
    /**
     * Overwritten by showSplash, showBanner, showInterstitial and showRewardVideo. Click and show
     * counts read it when the SDK event fires, so they use the position from the most recent of
     * those calls.
     */
    String mPositionName;
    /**
     * This flag and mTryShow are only stored and returned by their setters and getters; no other
     * code in this class reads them.
     */
    private boolean mTryCache;
    private boolean mTryShow;
    /**
     * Set to false when an interstitial is shown, but hasInterstitialCache() tests
     * interstitialView, not this flag.
     */
    boolean hasInterstitialCache = false;
    private RequestManager mRequestManager;
    private long startTime = 0;

    /**
     * The keys are view holders, compared by identity because AdViewHolder does not override
     * equals. The map holds its keys weakly, and its values too, since each listener holds its
     * holder, so an entry goes away once its holder is no longer reachable. It needs no manual
     * cleanup.
     */
    private Map<AdViewHolder, WeakReference<TTAppDownloadListener>> mTTAppDownloadListenerMap = new WeakHashMap<>();

    /**
     * 是否还在loading
     */
    boolean mIsLoading = false;
    /**
     * Created anew on each showInterstitial and set back to null by the close button, so it is
     * non-null only while an interstitial dialog is up.
     */
    Dialog mAdDialog;
    ImageView mAdImageView;
    ImageView mCloseImageView;
    String mAdSid;
    /**
     * Queue of interstitial feed ads left over from the last three-ad request. cacheInterstitialAd
     * takes from its head before it requests again.
     */
    List<TTFeedAd> mAds;
    String mBannerCodeId;
    ViewGroup mRootView;

    //interstitial
    InterstitialCallback interstitialCallback;
    /**
     * Set by showRewardVideo before the ad is shown. The reward listener reads it at each event,
     * so a later show replaces the callback that events go to.
     */
    RewardVideoCallback rewardCallback;
    /**
     * Main-looper Handler whose message drives the banner refresh. destroyBanner removes pending
     * messages and nulls it, which also stops renderBannerAd from scheduling another refresh.
     */
    Handler bannerHandler;

    /**
     * Queue of banner feed ads left over from the last request; loadBannerAD serves from its head
     * before going to the network.
     */
    List<TTFeedAd> mBannerAds;
    /**
     * FrameLayout passed to showBanner. This class always clears it before adding a view, so it
     * holds at most one banner.
     */
    FrameLayout mExpressContainer;
    /**
     * Parent view from showBanner, handed back to AgentBridge.showBanner when a banner request
     * fails.
     */
    ViewGroup mFrameLayout;

    View mDislikeView;

    TTNativeExpressAd mTTAd;
    TTRewardVideoAd mttRewardVideoAd;
    /**
     * Shared by the reward video download listener and the express ad download listener, so the
     * "downloading" log is written once per run of active events. Only the reward listener's
     * onIdle resets it.
     */
    private boolean mHasShowDownloadActive = false;
    /**
     * Set together with mttRewardVideoAd on load and cleared together with it on show;
     * hasRewardVideoCache needs both.
     */
    boolean hasRewardVideoCache = false;

    @Override
    public void init(JSONObject obj) {
        // optString returns an empty string for a missing key, and that value is passed to
        // TTAdManagerHolder.init unchanged.
        String appId = obj.optString("appId");

        TTAdManagerHolder.init(SdkInfo.getActivity(), appId);
    }

    @Override
    public void showSplash(JSONObject params) {
        // The request is counted here, before the splash activity starts. Loading and showing are
        // left to SplashActivity, which receives the code id as pos_id plus positionName and
        // adSid.
        String codeId = params.optString("codeId");
        mPositionName = params.optString("positionName");
        mAdSid = params.optString("adSid");
        AdOperateManager.getInstance().countRequest(mAdSid);
        Intent intent = new Intent(SdkInfo.getActivity(), SplashActivity.class);
        intent.putExtra("pos_id", codeId);
        intent.putExtra("positionName", mPositionName);
        intent.putExtra("adSid", mAdSid);
        SdkInfo.getActivity().startActivity(intent);

    }

    @Override
    public void cacheBanner(JSONObject obj) {
    }

    @Override
    public void showBanner(JSONObject obj, ViewGroup parentView, FrameLayout layout) {
        // Ids and containers are stored first because loadBannerAD, its callbacks and every later
        // refresh read them from fields, not parameters.
        mBannerCodeId = obj.optString("codeId");
        mPositionName = obj.optString("positionName");
        mAdSid = obj.optString("adSid");
        mFrameLayout = parentView;
        mExpressContainer = layout;

        // handleMessage does not inspect the message: any message reaching this handler runs
        // updateBanner, which loads the next banner.
        bannerHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                updateBanner();

            }
        };
        loadBannerAD(mBannerCodeId);
    }

    /**
     * Serves from the queue before the network. A request asks for three ads, one is rendered and
     * two are queued, so with the 30 second refresh the ads shown at 30 s and 60 s come from the
     * queue and a new request goes out at 90 s. Only network requests reach countRequest and
     * countFill.
     */
    private void loadBannerAD(String bannerCodeId) {
        if (mBannerAds != null && mBannerAds.size() > 0) {
            TTFeedAd ad = mBannerAds.remove(0);
            renderBannerAd(ad);
            LogInfo.info("csj native banner render");
        } else {
            LogInfo.info("csj native banner request ad list");
            mTTAdNative = TTAdManagerHolder.get().createAdNative(SdkInfo.getActivity());
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(bannerCodeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(640, 320)
                    .setAdCount(3)
                    .build();
            mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
                @Override
                public void onError(int code, String message) {
                    LogInfo.error("csj msg code:" + code + " message:" + message);
                    // On failure the banner is handed back to AgentBridge with the same position
                    // and parent view; no refresh is scheduled on this path.
                    AgentBridge.showBanner(mPositionName, mFrameLayout);
                }

                @Override
                public void onFeedAdLoad(List<TTFeedAd> list) {
                    // A null or empty list only logs. Nothing is rendered, no fill is counted and
                    // no refresh is scheduled, so the banner on screen stays as it was.
                    if (list == null || list.isEmpty()) {
                        LogInfo.info("on FeedAdLoaded: ad is null!");
                        return;
                    }
                    LogInfo.info("onFeedAdLoad:" + list.size());
                    // The queue is replaced, not appended to; this branch only runs when the queue
                    // was already empty.
                    mBannerAds = new ArrayList<>();
                    for (TTFeedAd ad : list) {
                        mBannerAds.add(ad);
                    }
                    AdOperateManager.getInstance().countFill(mAdSid);
                    TTFeedAd ad = mBannerAds.remove(0);
                    renderBannerAd(ad);
                }
            });
            // Counted once per network request, right after the load is issued. Banners served
            // from the queue are not counted as requests.
            AdOperateManager.getInstance().countRequest(mAdSid);
        }

    }

    /**
     * Divides pixels by display density and adds 0.5 before the int cast, which rounds halves up.
     * For example 300 px at density 2.0 gives 150.5, cast to 150, and 100 px at density 3.0 gives
     * 33.83, cast to 33.
     */
    public static int px2dip(Context context, int pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Swaps the container content for the new ad's view and calls AgentBridge.resetTryShow for the
     * CSJNative banner. It then schedules the next refresh as message 1, 30 000 ms later, which
     * keeps the refresh loop going.
     */
    private void renderBannerAd(TTFeedAd ad) {
        mExpressContainer.removeAllViews();
        View bannerAdView = getBannerAdView(ad);
        mExpressContainer.addView(bannerAdView);
        AgentBridge.resetTryShow("CSJNative", "Banner");
        if (bannerHandler != null) {
            bannerHandler.sendEmptyMessageDelayed(1, 30 * 1000);
        }

    }

    /**
     * Removing message 1 and dropping the handler ends the refresh loop. The view already in
     * mExpressContainer is left in place.
     */
    @Override
    public void destroyBanner() {
        if (bannerHandler != null) {
            bannerHandler.removeMessages(1);
        }
        bannerHandler = null;
    }

    /**
     * Always true: cacheBanner is empty and showBanner requests on demand, so there is nothing to
     * wait for.
     */
    @Override
    public boolean hasBannerCache() {
        return true;
    }


    /**
     * Does nothing visible when no interstitial has been rendered, so callers check
     * hasInterstitialCache first. The callback and position are stored either way.
     */
    @Override
    public void showInterstitial(String position, InterstitialCallback callback) {
        this.mPositionName = position;
        this.interstitialCallback = callback;
        if (interstitialView != null) {
            hasInterstitialCache = false;
            // Not cancelable, so back presses and outside touches don't close it. Within this
            // class the close icon is the only thing that dismisses it.
            mAdDialog = new Dialog(SdkInfo.getActivity(), R.style.native_insert_dialog);
            mAdDialog.setCancelable(false);
            mAdDialog.setContentView(R.layout.csj_native_msg_insert_ad_layout);
            LinearLayout container = mAdDialog.findViewById(R.id.native_msg_wrap_ad);

            ImageView imageViewClose = mAdDialog.findViewById(R.id.native_msg_close_icon);

            imageViewClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On close the dialog and fields are cleared, then AgentBridge.cacheAd(),
                    // AgentBridge.adClose and the caller's onAdClosed run, in that order.
                    mAdDialog.dismiss();
                    mAdDialog = null;
                    interstitialView = null;
                    AgentBridge.cacheAd();
                    AgentBridge.adClose("Interstitial");
                    if (interstitialCallback != null) {
                        interstitialCallback.onAdClosed();
                    }

                }
            });
            // The view is moved into the dialog and the field cleared at once, so
            // hasInterstitialCache turns false and the same rendered ad can't be shown twice.
            container.addView(interstitialView);
            interstitialView = null;
            mAdDialog.show();
        }
    }

    @Override
    public boolean hasInterstitialCache() {
        if (interstitialView != null) {
            return true;
        }
        return false;
    }

    /**
     * Renders from the queue when it has ads; that path makes no request and counts none.
     * Otherwise it requests three ads, renders the first and queues the other two for later calls.
     */
    @Override
    public void cacheInterstitialAd(JSONObject params) {
        LogInfo.info("csj native cache interstitial2");
        String codeId = params.optString("codeId");
        this.mAdSid = params.optString("adSid");
        LogInfo.info("cache csj msg:" + mAdSid);
        if (mAds != null && mAds.size() > 0) {
            renderInterstitialAd(mAds.remove(0));
            LogInfo.info("render csj native");
        } else {
            LogInfo.info("csj native request ad list");
            mTTAdNative = TTAdManagerHolder.get().createAdNative(SdkInfo.getActivity());
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(640, 320)
                    .setAdCount(3)
                    .build();
            mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
                @Override
                public void onError(int code, String message) {
                    LogInfo.error("csj msg code:" + code + " message:" + message);
                    // Failure is reported to AgentBridge with the network and ad type names;
                    // interstitialView keeps whatever value it had.
                    AgentBridge.cacheAd("CSJNative", "Interstitial");
                }

                @Override
                public void onFeedAdLoad(List<TTFeedAd> list) {
                    if (list == null || list.isEmpty()) {
                        LogInfo.info("on FeedAdLoaded: ad is null!");
                        return;
                    }
                    LogInfo.info("onFeedAdLoad:" + list.size());
                    mAds = new ArrayList<>();
                    for (TTFeedAd ad : list) {
                        mAds.add(ad);
                    }
                    // Try-cache reset, fill count and render happen only for a non-empty list.
                    AgentBridge.resetTryCache("CSJNative", "Interstitial");
                    AdOperateManager.getInstance().countFill(mAdSid);
                    TTFeedAd ad = mAds.remove(0);
                    renderInterstitialAd(ad);

                }
            });
            AdOperateManager.getInstance().countRequest(mAdSid);
        }


    }

    // 2: small image, 3: large image, 4: group image, 5: video, 16: vertical image
    private void renderInterstitialAd(TTFeedAd ttFeedAd) {
        // Picks a layout by image mode, using the codes listed above. Any other mode, or a video
        // layout that fails to build, leaves interstitialView null, so hasInterstitialCache
        // reports false and that ad is dropped; it is not put back in the queue.
        LogInfo.info("csj msg type:" + ttFeedAd.getImageMode());
        if (ttFeedAd.getImageMode() == 2) {
            interstitialView = getSmallAdView(ttFeedAd);
        } else if (ttFeedAd.getImageMode() == 3) {
            interstitialView = getLargeAdView(ttFeedAd);
        } else if (ttFeedAd.getImageMode() == 4) {
            interstitialView = getGroupAdView(ttFeedAd);
        } else if (ttFeedAd.getImageMode() == 5) {
            interstitialView = getVideoView(ttFeedAd);
        } else if (ttFeedAd.getImageMode() == 16) {
            interstitialView = getVerticalAdView(ttFeedAd);
        } else {
            interstitialView = null;
        }
    }

    @Override
    public boolean hasMessageCache() {
        return false;
    }

    @Override
    public void cacheMessageAd(JSONObject params) {


    }

    @Override
    public void destroyMessageAd() {

    }

    @Override
    public void showMessageAd(JSONObject params, FrameLayout messageContainer, MessageCallback callback) {

    }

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
    public boolean getTryShow() {
        return mTryShow;
    }

    @Override
    public void cacheRewardVideo(JSONObject params) {

        String codeId = params.optString("codeId");
        int orientation = params.optInt("orientation");
        this.mAdSid = params.optString("adSid");

        mTTAdNative = TTAdManagerHolder.get().createAdNative(SdkInfo.getActivity());
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币")
                .setRewardAmount(3)
                .setUserID("user123")
                .setMediaExtra("media_extra")
                .setOrientation(orientation)
                .build();
        // Unlike the feed paths, the request is counted before loadRewardVideoAd is issued.
        AdOperateManager.getInstance().countRequest(mAdSid);
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogInfo.error("csj video error code:" + code + " message:" + message);

                AgentBridge.cacheAd("CSJNative", "RVideo");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                LogInfo.info("csj rewardVideoAd loaded");
                hasRewardVideoCache = true;
                AdOperateManager.getInstance().countFill(mAdSid);
                AgentBridge.resetTryCache("CSJNative", "RVideo");
                mttRewardVideoAd = ttRewardVideoAd;
                // Listeners are attached on load, not on show. They read rewardCallback,
                // mPositionName and mAdSid only when an event fires, so they report to whatever
                // showRewardVideo stored last.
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
                        // On close, AgentBridge.cacheAd() runs first, then adClose, then the
                        // caller's onAdClose.
                        AgentBridge.cacheAd();
                        AgentBridge.adClose("RVideo");
                        if (rewardCallback != null) {
                            rewardCallback.onAdClose();
                        }
                    }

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
                            // The SDK passes no error code here, so the callback gets 0 and the
                            // text "null".
                            rewardCallback.onVideoError(0, "null");
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        LogInfo.info("verify:" + rewardVerify + " amount:" + rewardAmount + " name:" + rewardName);
                        if (rewardVerify && rewardCallback != null) {
                            // The callback gets the reward name and amount, only when the verify
                            // flag is set.
                            rewardCallback.onReward(mPositionName, rewardName, rewardAmount);
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        // A skip is only logged; no callback or count follows.
                        LogInfo.info("rewardVideoAd has onSkippedVideo");

                    }

                });

                // Download events for the reward ad only log. onIdle resets mHasShowDownloadActive
                // so that the next active download is logged once again.
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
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
                    public void onInstalled(String fileName, String appName) {
                        LogInfo.info("安装完成，点击下载区域打开");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        LogInfo.info("下载完成，点击下载区域重新下载");
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                // File caching is only logged; hasRewardVideoCache already turned true in
                // onRewardVideoAdLoad.
                LogInfo.info("rewardVideoAd video cached");

            }
        });
    }


    @Override
    public void showRewardVideo(String positionName, RewardVideoCallback callback) {
        this.mPositionName = positionName;
        this.rewardCallback = callback;
        if (mttRewardVideoAd != null && hasRewardVideoCache) {
            mttRewardVideoAd.showRewardVideoAd(SdkInfo.getActivity());
            // Clearing both after the show means each loaded ad plays once, and a new
            // cacheRewardVideo is needed before the next show.
            mttRewardVideoAd = null;
            hasRewardVideoCache = false;
        }
    }

    @Override
    public boolean hasRewardVideoCache() {
        if (mttRewardVideoAd != null && hasRewardVideoCache) {
            return true;
        }
        return false;
    }

    /**
     * Fills only title, description, icon, dislike and creative button; source, stop and remove
     * stay null. That is why it binds through bindBannerData and not bindData, which writes to
     * mSource and mRemoveButton unchecked.
     */
    private View getBannerAdView(TTFeedAd csjFeedAd) {
        View adView = LayoutInflater.from(SdkInfo.getActivity()).inflate(R.layout.csj_native_banner, null, false);
        SmallAdViewHolder viewHolder = new SmallAdViewHolder();
        viewHolder.mTitle = adView.findViewById(R.id.app_title_view);
        viewHolder.mDescription = adView.findViewById(R.id.app_desc_view);
        viewHolder.mIcon = adView.findViewById(R.id.app_icon_view);
        viewHolder.mDislike = adView.findViewById(R.id.close_btn);
        viewHolder.mCreativeButton = adView.findViewById(R.id.btn_banner_creative);
        adView.setTag(viewHolder);
        bindBannerData(adView, viewHolder, csjFeedAd);
        return adView;
    }

    /**
     * The dislike icon is hidden, though bindData still wires it. Only the first image of the list
     * is loaded, and only when it is non-null and valid.
     */
    private View getSmallAdView(TTFeedAd csjFeedAd) {
        View adView = LayoutInflater.from(SdkInfo.getActivity()).inflate(R.layout.csj_native_ad_small_pic, null, false);
        SmallAdViewHolder viewHolder = new SmallAdViewHolder();
        viewHolder.mTitle = adView.findViewById(R.id.tv_listitem_ad_title);
        viewHolder.mSource = adView.findViewById(R.id.tv_listitem_ad_source);
        viewHolder.mDescription = adView.findViewById(R.id.tv_listitem_ad_desc);
        viewHolder.mSmallImage = adView.findViewById(R.id.iv_listitem_image);
        viewHolder.mIcon = adView.findViewById(R.id.iv_listitem_icon);
        viewHolder.mDislike = adView.findViewById(R.id.iv_listitem_dislike);
        viewHolder.mDislike.setVisibility(View.GONE);
        viewHolder.mCreativeButton = adView.findViewById(R.id.btn_listitem_creative);
        viewHolder.mStopButton = adView.findViewById(R.id.btn_listitem_stop);
        viewHolder.mRemoveButton = adView.findViewById(R.id.btn_listitem_remove);
        adView.setTag(viewHolder);
        bindData(adView, viewHolder, csjFeedAd);
        if (csjFeedAd.getImageList() != null && !csjFeedAd.getImageList().isEmpty()) {
            TTImage image = csjFeedAd.getImageList().get(0);
            if (image != null && image.isValid()) {
                Glide.with(SdkInfo.getActivity()).load(image.getImageUrl()).into(viewHolder.mSmallImage);
            }
        }

        return adView;
    }

    /**
     * Any exception while inflating or binding is caught and printed, and null is returned, which
     * renderInterstitialAd stores as having no interstitial.
     */
    private View getVideoView(TTFeedAd csjFeedAd) {
        try {
            View adView = LayoutInflater.from(SdkInfo.getActivity()).inflate(R.layout.csj_native_ad_large_video, null, false);
            VideoAdViewHolder viewHolder = new VideoAdViewHolder();

            viewHolder.mTitle = adView.findViewById(R.id.tv_listitem_ad_title);
            viewHolder.mDescription = adView.findViewById(R.id.tv_listitem_ad_desc);
            viewHolder.mSource = adView.findViewById(R.id.tv_listitem_ad_source);
            viewHolder.videoView = adView.findViewById(R.id.iv_listitem_video);
            viewHolder.mIcon = adView.findViewById(R.id.iv_listitem_icon);
            viewHolder.mDislike = adView.findViewById(R.id.iv_listitem_dislike);
            viewHolder.mDislike.setVisibility(View.GONE);
            viewHolder.mCreativeButton = adView.findViewById(R.id.btn_listitem_creative);
            viewHolder.mStopButton = adView.findViewById(R.id.btn_listitem_stop);
            viewHolder.mRemoveButton = adView.findViewById(R.id.btn_listitem_remove);
            // Every video event is ignored; the listener is set before bindData registers the
            // view.
            csjFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                @Override
                public void onVideoLoad(TTFeedAd ad) {

                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {

                }

                @Override
                public void onVideoAdStartPlay(TTFeedAd ad) {

                }

                @Override
                public void onVideoAdPaused(TTFeedAd ad) {

                }

                @Override
                public void onVideoAdContinuePlay(TTFeedAd ad) {


                }

                @Override
                public void onProgressUpdate(long current, long duration) {


                }

                @Override
                public void onVideoAdComplete(TTFeedAd ad) {

                }
            });
            bindData(adView, viewHolder, csjFeedAd);
            if (viewHolder.videoView != null) {
                View videoView = csjFeedAd.getAdView();
                if (videoView != null) {
                    // The SDK's video view is attached only when it has no parent, because
                    // ViewGroup.addView throws for a child that already has one. A view still
                    // attached elsewhere leaves the holder's frame as it was.
                    if (videoView.getParent() == null) {
                        viewHolder.videoView.removeAllViews();
                        viewHolder.videoView.addView(videoView);
                    }
                }
            }
            return adView;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Its holder sets no stop button, so bindData's null checks on mStopButton matter for this
     * layout. Unlike the other builders it sets no view tag.
     */
    private View getVerticalAdView(TTFeedAd csjFeedAd) {
        View adView = LayoutInflater.from(SdkInfo.getActivity()).inflate(R.layout.csj_listitem_ad_vertical_pic, null, false);
        VerticalAdViewHolder viewHolder = new VerticalAdViewHolder();
        viewHolder.mTitle = adView.findViewById(R.id.tv_listitem_ad_title);
        viewHolder.mSource= adView.findViewById(R.id.tv_listitem_ad_source);
        viewHolder.mDescription = adView.findViewById(R.id.tv_listitem_ad_desc);
        viewHolder.mVerticalImage = adView.findViewById(R.id.iv_listitem_image);
        viewHolder.mIcon = adView.findViewById(R.id.iv_listitem_icon);
        viewHolder.mDislike = adView.findViewById(R.id.iv_listitem_dislike);
        viewHolder.mDislike.setVisibility(View.GONE);
        viewHolder.mCreativeButton = adView.findViewById(R.id.btn_listitem_creative);
        viewHolder.mRemoveButton = adView.findViewById(R.id.btn_listitem_remove);
        bindData(adView, viewHolder, csjFeedAd);
        if (csjFeedAd.getImageList() != null && !csjFeedAd.getImageList().isEmpty()) {
            TTImage image = csjFeedAd.getImageList().get(0);
            if (image != null && image.isValid()) {
                Glide.with(SdkInfo.getActivity()).load(image.getImageUrl()).into(viewHolder.mVerticalImage);
            }
        }

        return adView;
    }

    /**
     * Built the same way as getSmallAdView apart from the layout and the target image view.
     */
    private View getLargeAdView(TTFeedAd csjFeedAd) {
        View adView = LayoutInflater.from(SdkInfo.getActivity()).inflate(R.layout.csj_native_ad_large_pic, null, false);
        LargeAdViewHolder viewHolder = new LargeAdViewHolder();
        viewHolder.mTitle = adView.findViewById(R.id.tv_listitem_ad_title);
        viewHolder.mDescription = adView.findViewById(R.id.tv_listitem_ad_desc);
        viewHolder.mSource = adView.findViewById(R.id.tv_listitem_ad_source);
        viewHolder.mLargeImage = adView.findViewById(R.id.iv_listitem_image);
        viewHolder.mIcon = adView.findViewById(R.id.iv_listitem_icon);
        viewHolder.mDislike = adView.findViewById(R.id.iv_listitem_dislike);
        viewHolder.mDislike.setVisibility(View.GONE);
        viewHolder.mCreativeButton = adView.findViewById(R.id.btn_listitem_creative);
        viewHolder.mStopButton = adView.findViewById(R.id.btn_listitem_stop);
        viewHolder.mRemoveButton = adView.findViewById(R.id.btn_listitem_remove);
        bindData(adView, viewHolder, csjFeedAd);
        if (csjFeedAd.getImageList() != null && !csjFeedAd.getImageList().isEmpty()) {
            TTImage image = csjFeedAd.getImageList().get(0);
            if (image != null && image.isValid()) {
                Glide.with(SdkInfo.getActivity()).load(image.getImageUrl()).into(viewHolder.mLargeImage);
            }
        }

        return adView;
    }

    private View getGroupAdView(TTFeedAd csjFeedAd) {
        View adView = LayoutInflater.from(SdkInfo.getActivity()).inflate(R.layout.csj_native_ad_group_pic, null, false);
        GroupAdViewHolder viewHolder = new GroupAdViewHolder();
        viewHolder.mTitle = adView.findViewById(R.id.tv_listitem_ad_title);
        viewHolder.mSource = adView.findViewById(R.id.tv_listitem_ad_source);
        viewHolder.mDescription = adView.findViewById(R.id.tv_listitem_ad_desc);
        viewHolder.mGroupImage1 = adView.findViewById(R.id.iv_listitem_image1);
        viewHolder.mGroupImage2 = adView.findViewById(R.id.iv_listitem_image2);
        viewHolder.mGroupImage3 = adView.findViewById(R.id.iv_listitem_image3);
        viewHolder.mIcon = adView.findViewById(R.id.iv_listitem_icon);
        viewHolder.mDislike = adView.findViewById(R.id.iv_listitem_dislike);
        viewHolder.mDislike.setVisibility(View.GONE);
        viewHolder.mCreativeButton = adView.findViewById(R.id.btn_listitem_creative);
        viewHolder.mStopButton = adView.findViewById(R.id.btn_listitem_stop);
        viewHolder.mRemoveButton = adView.findViewById(R.id.btn_listitem_remove);

        bindData(adView, viewHolder, csjFeedAd);
        // The images are loaded only when the list has at least three entries; with two, none are
        // loaded. Each of the three is still skipped if null or invalid.
        if (csjFeedAd.getImageList() != null && csjFeedAd.getImageList().size() >= 3) {
            TTImage image1 = csjFeedAd.getImageList().get(0);
            TTImage image2 = csjFeedAd.getImageList().get(1);
            TTImage image3 = csjFeedAd.getImageList().get(2);

            if (image1 != null && image1.isValid()) {
                Glide.with(SdkInfo.getActivity()).load(image1.getImageUrl()).into(viewHolder.mGroupImage1);
            }
            if (image2 != null && image2.isValid()) {
                Glide.with(SdkInfo.getActivity()).load(image2.getImageUrl()).into(viewHolder.mGroupImage2);
            }
            if (image3 != null && image3.isValid()) {
                Glide.with(SdkInfo.getActivity()).load(image3.getImageUrl()).into(viewHolder.mGroupImage3);
            }
        }

        return adView;
    }

    /**
     * 模板广告的交互监听，渲染成功后放入容器
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        // Clicks and shows are counted against the shared position and ad sid. A successful render
        // replaces the banner container content with the rendered view; a failed render only logs.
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
                LogInfo.error("render fail:" + msg + " code:" + code);
                LogInfo.info(msg + " code:" + code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogInfo.info("render suc:" + (System.currentTimeMillis() - startTime));
                LogInfo.info("csj banner success");
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
            }
        });
        bindDislike(ad, false);
        // 只有下载类型的广告需要下载监听
        if (ad.getInteractionType() != 4) {
            return;
        }
        // Reached only for interaction type 4, because of the early return above. Its events only
        // log, and onDownloadActive shares the once-per-run flag with the reward listener, though
        // this onIdle does not reset it.
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                LogInfo.info("csj 点击开始下载1");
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

    /**
     * 模板广告的不喜欢；customStyle 为 true 时使用自定义的 DislikeDialog
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // With customStyle, an ad without filter words gets no dislike dialog at all. Without it,
        // the SDK's own dislike flow is used. In both cases a chosen reason clears the banner
        // container and hides the banner through SdkManager, while cancel only logs.
        if (customStyle) {
            List<FilterWord> filterWords = ad.getFilterWords();
            if (filterWords == null || filterWords.isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(SdkInfo.getActivity(), filterWords);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    LogInfo.info("点击 " + filterWord.getName());
                    mExpressContainer.removeAllViews();
                    LogInfo.info("csj banner close1");
                    SdkManager.hideBanner();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        ad.setDislikeCallback(SdkInfo.getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                LogInfo.info("点击 " + value);
                mExpressContainer.removeAllViews();
                LogInfo.info("csj banner close2");
                SdkManager.hideBanner();
            }

            @Override
            public void onCancel() {
                LogInfo.info("点击取消 ");
            }
        });
    }

    /**
     * Registers the whole banner as the click area and the creative button as the action view.
     * Clicks on either and each show are counted, but unlike bindData no interstitial callback is
     * called.
     */
    private void bindBannerData(View convertView, AdViewHolder adViewHolder, TTFeedAd ad) {
        bindBannerDislikeCustom(adViewHolder.mDislike, ad);
        List<View> clickViews = new ArrayList<>();
        clickViews.add(convertView);

        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(adViewHolder.mCreativeButton);
        ad.registerViewForInteraction((ViewGroup) convertView, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                AdOperateManager.getInstance().countClick(mPositionName, mAdSid);

            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                AdOperateManager.getInstance().countClick(mPositionName, mAdSid);
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                AdOperateManager.getInstance().countShow(mPositionName, mAdSid);
            }
        });

        adViewHolder.mTitle.setText(ad.getTitle());
        adViewHolder.mDescription.setText(ad.getDescription());

        TTImage icon = ad.getIcon();
        if (icon != null && icon.isValid()) {
            Glide.with(SdkInfo.getActivity()).load(icon.getImageUrl()).into(adViewHolder.mIcon);
        }

        Button creativeButton = adViewHolder.mCreativeButton;

        // 2: 浏览器, 3: 落地页, 4: 下载, 5: 拨打电话
        int interactionType = ad.getInteractionType();
        // Type 4 binds the download listener, so progress text replaces the button label. Types 2,
        // 3 and 5 get fixed labels, and any other type hides the button. Stop and remove buttons
        // are not touched, since the banner holder has none.
        switch (interactionType) {
            case 4:
                // The instanceof test also fails for a null activity, so setActivityForDownloadApp
                // is skipped in that case.
                if (SdkInfo.getActivity() instanceof Activity) {
                    ad.setActivityForDownloadApp(SdkInfo.getActivity());
                }
                creativeButton.setVisibility(View.VISIBLE);
                bindDownloadListener(creativeButton, adViewHolder, ad);
                break;
            case 5:
                creativeButton.setVisibility(View.VISIBLE);
                creativeButton.setText("立即拨打");
                break;
            case 3:
            case 2:
                creativeButton.setVisibility(View.VISIBLE);
                creativeButton.setText("查看详情");
                break;
            default:
                creativeButton.setVisibility(View.GONE);
        }

    }

    /**
     * Without filter words the dislike icon gets no click listener. Picking a reason removes
     * message 1, ending the refresh loop, before the banner is hidden.
     */
    private void bindBannerDislikeCustom(View dislikeView, TTFeedAd ttNativeAd) {
        List<FilterWord> filterWords = ttNativeAd.getFilterWords();
        if (filterWords == null || filterWords.isEmpty()) {
            return;
        }
        final DislikeDialog dislikeDialog = new DislikeDialog(SdkInfo.getActivity(), filterWords);
        dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
            @Override
            public void onItemClick(FilterWord filterWord) {
                LogInfo.info("filterWord:" + filterWord.getId() + " " + filterWord.getName());

                if (bannerHandler != null) {
                    bannerHandler.removeMessages(1);
                }
                SdkManager.hideBanner();
            }
        });
        ttNativeAd.getDislikeDialog(dislikeDialog);
        dislikeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dislikeDialog.show();
            }
        });
    }

    /**
     * 设置广告的交互类型
     *
     * @param ad
     */
    private void bindData(View convertView, AdViewHolder adViewHolder, TTFeedAd ad) {
        // Used for every interstitial layout, so its events go to interstitialCallback. A plain
        // click and a creative click both call onAdClicked and count a click; a show calls
        // onAdShow and counts a show.
        bindDislikeCustom(adViewHolder.mDislike, ad);
        //可以被点击的view, 也可以把convertView放进去意味整个item可以被点击
        List<View> clickViews = new ArrayList<>();
        clickViews.add(convertView);
        //触发创意广告的view（点击下载或拨打电话）
        List<View> creativeViews = new ArrayList<>();

        creativeViews.add(adViewHolder.mCreativeButton);
        ad.registerViewForInteraction((ViewGroup) convertView, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                if (interstitialCallback != null) {
                    interstitialCallback.onAdClicked();
                }
                AdOperateManager.getInstance().countClick(mPositionName, mAdSid);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                if (interstitialCallback != null) {
                    interstitialCallback.onAdClicked();
                }
                AdOperateManager.getInstance().countClick(mPositionName, mAdSid);
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                if (interstitialCallback != null) {
                    interstitialCallback.onAdShow();
                }
                AdOperateManager.getInstance().countShow(mPositionName, mAdSid);
            }
        });

        // mTitle is null-checked, but mDescription, mSource and mRemoveButton are not, so every
        // layout passed here has to provide those three views.
        if (adViewHolder.mTitle != null) {
            adViewHolder.mTitle.setText(ad.getTitle());
        }
        adViewHolder.mDescription.setText(ad.getDescription());

        // A null source is replaced by a fixed placeholder label.
        adViewHolder.mSource.setText(ad.getSource() == null ? "广告来源" : ad.getSource());
        TTImage icon = ad.getIcon();
        if (icon != null && icon.isValid()) {
            Glide.with(SdkInfo.getActivity()).load(icon.getImageUrl()).into(adViewHolder.mIcon);
        }

        Button creativeButton = adViewHolder.mCreativeButton;

        // 2: 浏览器, 3: 落地页, 4: 下载, 5: 拨打电话
        int interactionType = ad.getInteractionType();
        switch (interactionType) {
            case 2:
            case 3:
                creativeButton.setVisibility(View.VISIBLE);
                creativeButton.setText("查看详情");
                if (adViewHolder.mStopButton != null) {
                    adViewHolder.mStopButton.setVisibility(View.GONE);
                }

                adViewHolder.mRemoveButton.setVisibility(View.GONE);
                break;
            // Only download ads show the stop and remove buttons and get the download listener and
            // status controller bound; every other branch hides them.
            case 4:
                if (SdkInfo.getActivity() instanceof Activity) {
                    ad.setActivityForDownloadApp(SdkInfo.getActivity());
                }
                creativeButton.setVisibility(View.VISIBLE);

                // 针对下载广告的监听应该针对自定义的下载按钮
                if (adViewHolder.mStopButton != null) {
                    adViewHolder.mStopButton.setVisibility(View.VISIBLE);
                }
                adViewHolder.mRemoveButton.setVisibility(View.VISIBLE);

                bindDownloadListener(creativeButton, adViewHolder, ad);
                bindDownLoadStatusController(adViewHolder, ad);
                break;
            case 5:
                creativeButton.setVisibility(View.VISIBLE);
                creativeButton.setText("立即拨打");
                if (adViewHolder.mStopButton != null) {
                    adViewHolder.mStopButton.setVisibility(View.GONE);
                }
                adViewHolder.mRemoveButton.setVisibility(View.GONE);
                break;
            default:
                creativeButton.setVisibility(View.GONE);
                if (adViewHolder.mStopButton != null) {
                    adViewHolder.mStopButton.setVisibility(View.GONE);
                }
                adViewHolder.mRemoveButton.setVisibility(View.GONE);
        }

    }

    /**
     * 下载类型的广告需要绑定下载监听器
     */
    private void bindDownloadListener(Button creativeView, AdViewHolder adViewHolder, final TTFeedAd ad) {
        // Turns SDK download events into labels on the creative button and, when present, the stop
        // button. Each handler first checks isValid, so only the listener currently registered for
        // this holder writes to its views.
        TTAppDownloadListener downloadListener = new TTAppDownloadListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isValid())
                    return;

                if (totalBytes <= 0L) {
                    creativeView.setText("下载中0%");
                } else {

                    // The percentage is computed in long arithmetic and truncates: 250 of 1000
                    // bytes gives 25000 / 1000 = 25, and 999 of 1000 gives 99. A total of zero or
                    // less shows 0% without dividing.
                    creativeView.setText("下载中" + currBytes * 100 / totalBytes + "%");
                }
                if (adViewHolder.mStopButton != null) {
                    adViewHolder.mStopButton.setText("下载中");
                }

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isValid())
                    return;
                if (totalBytes <= 0L) {
                    creativeView.setText("下载暂停0%");
                } else {
                    creativeView.setText("下载暂停" + currBytes * 100 / totalBytes + "%");
                }
                if (adViewHolder.mStopButton != null) {
                    adViewHolder.mStopButton.setText("下载暂停");
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isValid())
                    return;
                creativeView.setText("重新下载");

                if (adViewHolder.mStopButton != null) {
                    adViewHolder.mStopButton.setText("重新下载");
                }

            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (!isValid())
                    return;
                creativeView.setText("点击打开");

                if (adViewHolder.mStopButton != null) {
                    adViewHolder.mStopButton.setText("点击打开");
                }

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (!isValid())
                    return;
                creativeView.setText("点击安装");

                if (adViewHolder.mStopButton != null) {
                    adViewHolder.mStopButton.setText("点击安装");
                }


            }

            @Override
            public void onIdle() {
                if (!isValid())
                    return;
                creativeView.setText("开始下载");

                if (adViewHolder.mStopButton != null) {
                    adViewHolder.mStopButton.setText("开始下载");
                }
            }

            // True only while the map still maps this holder to this very listener. A newer
            // listener for the same holder, or a dropped entry, makes this one stop updating text.
            private boolean isValid() {
                WeakReference<TTAppDownloadListener> current = mTTAppDownloadListenerMap.get(adViewHolder);
                return current != null && current.get() == this;
            }
        };
        ad.setDownloadListener(downloadListener); // 注册下载监听器

        // The map entry is written after the listener is registered with the ad, so any event that
        // arrives before this put finds no entry and is ignored by isValid.
        mTTAppDownloadListenerMap.put(adViewHolder, new WeakReference<>(downloadListener));
    }

    /**
     * The stop button toggles the SDK's download state and the remove button cancels the download;
     * both do nothing when the ad gives no controller. mRemoveButton is used without a check, so
     * the holder must provide it.
     */
    private void bindDownLoadStatusController(AdViewHolder adViewHolder, final TTFeedAd ad) {
        final DownloadStatusController downloadStatusController = ad.getDownloadStatusController();
        if (adViewHolder.mStopButton != null) {
            adViewHolder.mStopButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (downloadStatusController != null) {
                        downloadStatusController.changeDownloadStatus();
                        LogInfo.info("改变下载状态");
                    }
                }
            });
        }

        adViewHolder.mRemoveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadStatusController != null) {
                    downloadStatusController.cancelDownload();
                    LogInfo.info("取消下载");
                }
            }
        });
    }


    /**
     * 设置广告的不喜欢, 使用 {@link android.app.Dialog}
     * 此步骤用于向巨量确认用户关闭该广告的原因
     */
    private void bindDislikeCustom(View dislikeView, final TTFeedAd ad) {
        // Without filter words the dislike view gets no listener. Choosing a reason calls
        // interstitialCallback.onAdClosed; it does not dismiss the interstitial dialog or clear
        // its fields.
        List<FilterWord> filterWords = ad.getFilterWords();
        if (filterWords == null || filterWords.isEmpty()) {
            return;
        }
        final DislikeDialog dislikeDialog = new DislikeDialog(SdkInfo.getActivity(), filterWords);
        dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
            @Override
            public void onItemClick(FilterWord filterWord) {
                LogInfo.info("filterWord:" + filterWord.getId() + " " + filterWord.getName());
                if (interstitialCallback != null) {
                    interstitialCallback.onAdClosed();
                }
            }
        });
        ad.getDislikeDialog(dislikeDialog);
        dislikeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dislikeDialog.show();
            }
        });
    }


    /**
     * View slots filled by each layout builder. Which slots stay null depends on the layout, and
     * bindData null-checks only mTitle and mStopButton.
     */
    private static class AdViewHolder {
        TextView mTitle;
        TextView mDescription;
        ImageView mIcon;
        ImageView mDislike;
        Button mCreativeButton;
        Button mStopButton;
        TextView mSource;
        Button mRemoveButton;
    }

    /**
     * Each subclass adds only the image or video slot its own layout needs; the builders load
     * images into these fields.
     */
    private static class LargeAdViewHolder extends AdViewHolder {
        ImageView mLargeImage;
    }

    private static class GroupAdViewHolder extends AdViewHolder {
        ImageView mGroupImage1;
        ImageView mGroupImage2;
        ImageView mGroupImage3;
    }

    private static class VideoAdViewHolder extends AdViewHolder {
        FrameLayout videoView;
    }


    private static class VerticalAdViewHolder extends AdViewHolder {
        ImageView mVerticalImage;
    }

    private static class SmallAdViewHolder extends AdViewHolder {
        ImageView mSmallImage;
    }


    /**
     * Run by bannerHandler's message. It reuses the code id stored by showBanner, so showBanner
     * must have run first.
     */
    public void updateBanner() {
        LogInfo.info("updateBanner");
        loadBannerAD(mBannerCodeId);
    }
}
