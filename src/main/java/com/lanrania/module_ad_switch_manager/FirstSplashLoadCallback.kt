/*
 * Turns the first splash ad's results into calls on a SplashAdListener. A shown ad pauses the
 * loading progress. A failed load clears AdShowHelper.isLoading, cancels progress and jumps to the
 * main screen. On close, a GroMore device ends the same way. Any other device sets
 * checkSecondSplash, resumes progress and starts a second splash.
 */
package com.lanrania.module_ad_switch_manager

import android.widget.FrameLayout

import androidx.activity.ComponentActivity

import com.blankj.utilcode.util.LogUtils
import com.lanrania.lib_base_ad.SplashAdListener
import com.lanrania.module_ad_switch_manager.control.utils.UserDeviceUtils

class FirstSplashLoadCallback(
    private val listener: SplashAdListener,
    private val activity: ComponentActivity,
    private val adContainer: FrameLayout
) : SplashAdLoadCallback {

    override fun onAdShow() {
        listener.pauseLoadingProgress()
    }

    override fun onAdClose() {
        LogUtils.d("多开屏策略", "第一次开屏关闭后，判断是否需要第二次开屏")
        if (UserDeviceUtils.isGMore) {
            AdShowHelper.isLoading = false
            listener.cancelLoadingProgress()
            listener.jumpToMain()
        } else {
            // Not a GroMore device: go on with the second splash
            AdShowHelper.checkSecondSplash = true
            listener.resumeLoadingProgress()
            // The second splash gets the same container and listener, so it reports back to the
            // same caller.
            AdShowHelper.startSecondLoadAndShowSplashV2(activity, adContainer, listener)
        }
    }

    override fun onAdLoadFail() {
        AdShowHelper.isLoading = false
        listener.cancelLoadingProgress()
        listener.jumpToMain()
    }

}
