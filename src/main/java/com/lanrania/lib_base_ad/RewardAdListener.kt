/*
 * Adds two reward callbacks, each with an optional value and bundle, to the base listener.
 */
package com.lanrania.lib_base_ad

import android.os.Bundle

interface RewardAdListener :IAdListener{
    /**
     * 奖励
     */
    fun onAdReward(rewardValue:String?,bundle: Bundle?)

    /**
     * 额外奖励
     */
    fun onAdRewardAgain(rewardValue: String?, bundle: Bundle?)
}
