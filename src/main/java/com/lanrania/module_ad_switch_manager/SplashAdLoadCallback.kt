/*
 * Reports a splash ad's outcome: shown, closed after showing, or failed to load.
 */
package com.lanrania.module_ad_switch_manager

interface SplashAdLoadCallback {
    fun onAdShow()
    fun onAdClose()
    fun onAdLoadFail()
}
