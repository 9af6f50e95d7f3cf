/*
 * Gives each listed ad network a numeric key and a display name, and toString joins the two as
 * name:key.
 */
package com.lanrania.lib_base_ad

enum class TopOnNetworkPlatform(val platformKey: Int, val platformName: String) {
    MINTEGRAL_NETWORK(6,"Mintegral"),

    GDT_NETWORK(8,"优量汇（腾讯广告）"),

    TT_NETWORK(15,"穿山甲"),

    BAIDU_NETWORK(22,"百度"),

    KS_NETWORK(28,"快手"),

    SIGMOB_NETWORK(29,"Sigmob"),

    KLEVIN_NETWORK(51,"游可赢 Klevin"),

    ADX_NETWORK(66, "TopOn ADX");

    /**
     * For example, ADX_NETWORK prints as TopOn ADX:66.
     */
    override fun toString(): String {
        return "$platformName:$platformKey"
    }
}
