// Stand-in for the CSJ ad SDK (an ad service that cannot be had here). It holds only what this
// project calls.
package com.bytedance.sdk.openadsdk;

/**
 * One ad request. The stand-in reads the code id, ad count, express size and reward from it.
 */
public class AdSlot {
    final String mCodeId;
    final int mAdCount;
    final float mExpressWidth;
    final float mExpressHeight;
    final String mRewardName;
    final int mRewardAmount;

    private AdSlot(Builder builder) {
        mCodeId = builder.mCodeId;
        mAdCount = builder.mAdCount;
        mExpressWidth = builder.mExpressWidth;
        mExpressHeight = builder.mExpressHeight;
        mRewardName = builder.mRewardName;
        mRewardAmount = builder.mRewardAmount;
    }

    public static class Builder {
        private String mCodeId;
        private int mAdCount = 1;
        private float mExpressWidth;
        private float mExpressHeight;
        private String mRewardName;
        private int mRewardAmount;

        public Builder setCodeId(String codeId) {
            mCodeId = codeId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            mAdCount = adCount;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            mExpressWidth = width;
            mExpressHeight = height;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            mRewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            mRewardAmount = rewardAmount;
            return this;
        }

        // The setters below are accepted, but nothing in the stand-in depends on them.

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
