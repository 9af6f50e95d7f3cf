// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk), which the Maven registry does not serve.
// No network: init/start always succeed and every load is filled with a local placeholder ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

    /**
     * Whether a shown reward video plays to its end (then the reward arrives) or is skipped (no reward).
     * Tests flip it; the default is a video watched to the end.
     */
    public static boolean rewardVideoPlaysToEnd = true;

    /** Whether the reward of a video played to its end passes the SDK's verification. Tests flip it. */
    public static boolean rewardVerified = true;

    private static final TTAdManager AD_MANAGER = new TTAdManager() {
        @Override
        public String getSDKVersion() {
            return "stand-in";
        }

        @Override
        public TTAdNative createAdNative(Context context) {
            return new StandInAdNative(context);
        }
    };

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig adConfig) {
    }

    public static void start(Callback callback) {
        callback.success();
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }
}
