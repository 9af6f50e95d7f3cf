/*
 * Enumerates incentive modes, each with a numeric code and Chinese description.
 */
package com.lanrania.lib_base_ad

/**
 * 激励METHOD TYPE
 */
enum class IncentiveModeType(val code: Int, val desc: String) {
    INCENTIVE_PAY(1, "有付费有激励"),
    INCENTIVE_NO_PAY(2, "无付费有激励"),
    NO_INCENTIVE(3, "无激励模式")
}
