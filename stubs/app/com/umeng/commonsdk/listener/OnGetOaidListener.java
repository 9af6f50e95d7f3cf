package com.umeng.commonsdk.listener;

/** Stand-in for Umeng common SDK's OAID callback (the served Umeng jar can't be loaded on a JVM). */
public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
