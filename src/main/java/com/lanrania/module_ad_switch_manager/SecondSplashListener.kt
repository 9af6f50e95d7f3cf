/*
 * Wraps a SplashAdListener for the second splash and forwards every call. On jumpToMain and
 * cancelLoadingProgress it first clears AdShowHelper.isLoading, so either ending releases the
 * loading flag.
 */
package com.lanrania.module_ad_switch_manager

import com.lanrania.lib_base_ad.SplashAdListener

class SecondSplashListener(
    private val listener: SplashAdListener
) : SplashAdListener {

    override fun jumpToMain() {
        AdShowHelper.isLoading = false
        listener.jumpToMain()
    }

    override fun cancelLoadingProgress() {
        AdShowHelper.isLoading = false
        listener.cancelLoadingProgress()
    }

    override fun pauseLoadingProgress() {
        listener.pauseLoadingProgress()
    }

    override fun resumeLoadingProgress() {
        listener.resumeLoadingProgress()
    }

}
