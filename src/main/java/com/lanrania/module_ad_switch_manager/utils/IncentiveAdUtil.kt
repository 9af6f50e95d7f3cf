package com.lanrania.module_ad_switch_manager.utils

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.blankj.utilcode.util.LogUtils
import com.lanrania.lib_base_ad.AdErrorEnum
import com.lanrania.lib_base_ad.RewardAdListener
import com.lanrania.lib_base_ad.SimpleAdListener
import com.lanrania.module_ad_switch_manager.AdSwitchManger

import java.util.HashMap

/**
 * Shows a rewarded video and runs the caller's action depending on how the ad ends. A shared map
 * keyed by adKey records whether the reward was earned. The listener built in
 * clickAdAndPayWithIncentiveMode sets that flag on reward or video completion. It runs the action
 * on close only when the flag is set, and runs it at once if loading fails. incentiveModeEvent
 * forwards every RewardAdListener callback to the given listener.
 */
object IncentiveAdUtil {
    /**
     * Plain HashMap shared by all calls. An entry is set back to false after the action runs, so
     * the next flow for the same key starts unrewarded.
     */
    private val module = HashMap<String, Boolean>()

    @JvmStatic
    fun checkIsWatchAd(adKey: String): Boolean {
        // Comparing with true makes a key that was never stored read as false.
        return module[adKey] == true
    }

    /**
     * 激励模式 + 点击广告 渠道 实现
     * module : 用来按以区分是否是同一个key
     */
    @JvmStatic
    fun clickAdAndPayWithIncentiveMode(
        activity: FragmentActivity,
        adKey: String,
        doSomething: () -> Unit
    ) {
        val adCallback = object : SimpleAdListener() {
            // Only this two-argument error form is overridden here. It runs the action anyway, so
            // a failed load does not block the feature.
            override fun onAdLoadError(errorCode: AdErrorEnum, errorMessage: String?) {
                //加载失败，不能展示广告
                doSomething.invoke() // 执行业务逻辑
                module[adKey] = false
                LogUtils.d("广告加载异常~")
            }

            override fun onAdClose() {
                // Closing before any reward or video completion leaves the flag false, so the
                // action does not run.
                if (checkIsWatchAd(adKey)) {//如果获得了奖励才发放
                    doSomething.invoke() // 执行业务逻辑
                    module[adKey] = false
                }
            }

            override fun onAdReward(rewardValue: String?, bundle: Bundle?) {
                //获得奖励
                module[adKey] = true
            }

            // Finishing the video counts as earning the reward even if onAdReward never arrives.
            override fun onVideoComplete() {
                super.onVideoComplete()
                module[adKey] = true
            }
        }
        // A missing or empty reward id is passed on as an empty string. The tag is the current
        // time in milliseconds, taken fresh for each call.
        val id = AdSwitchManger.getAdConfig()?.rewardVideoId
        incentiveModeEvent(activity, adCallback, if (id.isNullOrEmpty()) "" else id,
            System.currentTimeMillis().toString())
    }

    @JvmStatic
    fun incentiveModeEvent(
        activity: FragmentActivity,
        adCallback: RewardAdListener?,
        rewardId: String,
        tag: String
    ) {
        // adCallback may be null, so each forwarded callback uses a safe call. With null, the ad
        // still loads and shows but nobody is notified.
        AdSwitchManger.loadRewardVideoAd(false,
            false,
            false,
            activity,
            rewardId,
            tag,
            object : RewardAdListener {
                override fun onAdShow() {
                    adCallback?.onAdShow()
                }

                override fun onAdLoadError(errorCode: AdErrorEnum, errorMessage: String?) {
                    adCallback?.onAdLoadError(errorCode, errorMessage)
                }

                override fun onAdLoadError(errorMessage: String?) {
                    adCallback?.onAdLoadError(errorMessage)
                }

                override fun onAdReward(rewardValue: String?, bundle: Bundle?) {
                    adCallback?.onAdReward(rewardValue, bundle)
                }

                override fun onAdRewardAgain(rewardValue: String?, bundle: Bundle?) {
                    adCallback?.onAdRewardAgain(rewardValue, bundle)
                }

                override fun onVideoComplete() {
                    adCallback?.onVideoComplete()
                }

                override fun onVideoError() {
                    adCallback?.onVideoError()
                }

                override fun onSkippedVideo() {
                    adCallback?.onSkippedVideo()
                }

                override fun onAdClose() {
                    adCallback?.onAdClose()
                }

                override fun onAdVideoBarClick() {
                    adCallback?.onAdVideoBarClick()
                }
            },
            false)
    }
}
