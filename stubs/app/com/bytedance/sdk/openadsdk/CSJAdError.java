// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk), which the Maven registry does not serve.
package com.bytedance.sdk.openadsdk;

/** Handed to the splash callbacks on a failure; the stand-in never fails a splash load. */
public abstract class CSJAdError {
    public abstract int getCode();

    public abstract String getMsg();
}
