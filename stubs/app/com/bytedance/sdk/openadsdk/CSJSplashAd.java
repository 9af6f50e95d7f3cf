// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk), which the Maven registry does not serve.
package com.bytedance.sdk.openadsdk;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public interface CSJSplashAd {
    void setSplashAdListener(SplashAdListener listener);

    View getSplashView();

    MediationBaseManager getMediationManager();

    interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        /**
         * @param closeType 1 skip, 2 countdown end, 3 click-through
         */
        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
