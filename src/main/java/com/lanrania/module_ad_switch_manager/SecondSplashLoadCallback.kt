/*
 * Ends the flow after the second splash. A shown ad pauses progress, while close and load failure
 * both clear AdShowHelper.isLoading, cancel progress and jump to main.
 */
package com.lanrania.module_ad_switch_manager

import com.lanrania.lib_base_ad.SplashAdListener

class SecondSplashLoadCallback(
    private val listener: SplashAdListener
) : SplashAdLoadCallback {

    override fun onAdShow() {
        listener.pauseLoadingProgress()
    }

    override fun onAdClose() {
        AdShowHelper.isLoading = false
        listener.cancelLoadingProgress()
        listener.jumpToMain()
    }

    override fun onAdLoadFail() {
        AdShowHelper.isLoading = false
        listener.cancelLoadingProgress()
        listener.jumpToMain()
    }

}
