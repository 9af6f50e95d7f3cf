// Stand-in for the CSJ/Pangle ad SDK mediation (com.bytedance.sdk.openadsdk.mediation), which the Maven registry does not serve.
package com.bytedance.sdk.openadsdk.mediation.ad;

import android.view.View;

public interface MediationExpressRenderListener {
    void onRenderFail(View view, String msg, int code);

    void onRenderSuccess(View view, float width, float height, boolean isExpress);

    void onAdClick();

    void onAdShow();
}
