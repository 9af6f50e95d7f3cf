// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk), which the Maven registry does not serve.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
