/*
 * Tells the caller which popup button the user pressed: watch an ad, cancel, or sponsor.
 */
package com.lanrania.module_ad_switch_manager.listener

interface OnPopupClickButtonListener {
    /**
     * 用户点击看广告
     */
    public fun onAdClick()
    /**
     * 用户点击取消
     */
    public fun onCancelClick()

    /**
     * 用户点击赞助
     */
    public fun onVipClick()
}
