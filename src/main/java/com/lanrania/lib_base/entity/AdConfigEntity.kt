/*
 * Bundles an AdConfig with AdClickEvent and AdSpace lists and an Int payment_switch.
 */
package com.lanrania.lib_base.entity

data class AdConfigEntity(
    val ad_click_event: List<AdClickEvent>,
    val ad_config: AdConfig,
    val ad_space: List<AdSpace>,
    val payment_switch: Int
)
