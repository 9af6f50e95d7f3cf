// Stand-in for the CSJ/Pangle ad SDK mediation (com.bytedance.sdk.openadsdk.mediation), which the Maven registry does not serve.
package com.bytedance.sdk.openadsdk.mediation.ad;

/**
 * Every builder setter discards its argument and build() returns an empty slot, whereas the SDK's
 * slot keeps these settings.
 */
public final class MediationAdSlot {
    private MediationAdSlot() {
    }

    public static final class Builder {
        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setVolume(float volume) {
            return this;
        }

        public Builder setBidNotify(boolean bidNotify) {
            return this;
        }

        public Builder setRewardName(String rewardName) {
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            return this;
        }

        public Builder setExtraObject(String key, Object value) {
            return this;
        }

        public Builder setMediationSplashRequestInfo(MediationSplashRequestInfo splashRequestInfo) {
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot();
        }
    }
}
