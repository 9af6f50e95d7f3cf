package com.umeng.commonsdk;

import android.content.Context;
import android.content.SharedPreferences;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import java.util.UUID;

/**
 * Stand-in for Umeng's UMConfigure (the served Umeng common jar's bytecode fails the JVM's verifier): the
 * analytics set-up calls do nothing; getOaid answers this device's advertising id, which the stand-in keeps
 * as one random id per installation (the device's OAID service can't be had here).
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void submitPolicyGrantResult(Context context, boolean granted) {
    }

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void getOaid(Context context, OnGetOaidListener listener) {
        SharedPreferences prefs = context.getSharedPreferences("umeng_oaid", Context.MODE_PRIVATE);
        String oaid = prefs.getString("oaid", null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            prefs.edit().putString("oaid", oaid).commit();
        }
        listener.onGetOaid(oaid);
    }
}
