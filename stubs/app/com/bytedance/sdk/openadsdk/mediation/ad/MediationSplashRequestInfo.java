// Stand-in for the CSJ/Pangle ad SDK mediation (com.bytedance.sdk.openadsdk.mediation), which the Maven registry does not serve.
// The stand-in serves its own placeholder splash: the request info for another ad network is not used.
package com.bytedance.sdk.openadsdk.mediation.ad;

public abstract class MediationSplashRequestInfo {
    public MediationSplashRequestInfo(String adnName, String codeId, String appId, String appKey) {
    }
}
