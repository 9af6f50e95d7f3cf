package com.lanrania.lib_topon_ad;

public final class R {
    private R() {}
}
