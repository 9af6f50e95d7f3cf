package com.lanrania.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device the host plays is a plain, unrooted phone: utilcode's root check looks for an `su` binary in
 * paths such as /usr/bin, which are the host machine's, not the device's.
 */
@Implements(className = "com.blankj.utilcode.util.DeviceUtils")
public class ShadowDeviceUtils {
    /**
     * Always false, so code under test takes its unrooted branch whatever files the host machine
     * has.
     */
    @Implementation
    public static boolean isDeviceRooted() {
        return false;
    }
}
