/*
 * Receives ad lifecycle events: display, clicks, closing, load failures and video playback.
 */
package com.lanrania.lib_base_ad

interface IAdListener {
    fun onAdShow()

    fun onAdVideoBarClick()

    fun onAdClose()

    @Deprecated("")
    fun onAdLoadError(errorMessage: String? = null)

    /**
     * Load failure with an AdErrorEnum category; message optional.
     */
    fun onAdLoadError(errorCode: AdErrorEnum, errorMessage: String? = null)

    fun onVideoError()

    fun onVideoComplete()

    fun onSkippedVideo()

}
