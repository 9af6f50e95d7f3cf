// Stand-in for the CSJ/Pangle ad SDK mediation (com.bytedance.sdk.openadsdk.mediation), which the Maven registry does not serve.
package com.bytedance.sdk.openadsdk.mediation.init;

public class MediationPrivacyConfig {
    public boolean isLimitPersonalAds() {
        return false;
    }

    public boolean isProgrammaticRecommend() {
        return true;
    }

    public boolean isCanUseOaid() {
        return true;
    }
}
