/*
 * Gives empty bodies to the listener callbacks, so a subclass overrides only the events it needs
 * or the class is used as a no-op listener.
 */
package com.lanrania.lib_base_ad

import android.os.Bundle

open class SimpleAdListener :RewardAdListener{
    override fun onAdShow() {}
    override fun onAdClose() {}
    override fun onAdVideoBarClick() {}
    @Deprecated("")
    override fun onAdLoadError(errorMessage: String?) {}
    /**
     * Both load-error overloads are empty, so overriding one does not forward to the other.
     */
    override fun onAdLoadError(errorCode: AdErrorEnum, errorMessage: String?) {}
    override fun onAdReward(rewardValue: String?,bundle: Bundle?) {}
    override fun onAdRewardAgain(rewardValue: String?, bundle: Bundle?) {}
    override fun onVideoError() {}
    override fun onVideoComplete() {}
    override fun onSkippedVideo() {}
}
