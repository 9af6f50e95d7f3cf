package com.umeng.analytics;

import android.content.Context;

/** Stand-in for Umeng's MobclickAgent (analytics, not had here): events and page collection are not sent anywhere. */
public class MobclickAgent {
    public enum PageMode { AUTO }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
