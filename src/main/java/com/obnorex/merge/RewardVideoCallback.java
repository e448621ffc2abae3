package com.obnorex.merge;

/**
 * Handed in by the game with SdkManager.showRewardVideo.
 */
public interface RewardVideoCallback {
    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onVideoComplete();

    void onVideoError(int code, String msg);

    void onReward(String positionName, String rewardName, int amount);

    void onFail(String msg);
}
