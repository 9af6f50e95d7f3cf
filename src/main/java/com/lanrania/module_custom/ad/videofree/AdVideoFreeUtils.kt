/*
 * Grants ad-free time after a rewarded video by storing when the reward was earned. A second
 * request within that time shows AdVideoFreeAlreadyDialog instead of an ad. getVideoFreeData works
 * out the remaining time from the stored timestamp and a 24-hour window.
 */
package com.lanrania.module_custom.ad.videofree

import androidx.fragment.app.FragmentActivity
import com.lanrania.lib_base.mmkv.MMKVUtils
import com.lanrania.module_custom.ad.AdSimpleUtils

/**
 * 看激励视频限时免广告
 */
object AdVideoFreeUtils {

    //领取免广告的时间
    private const val VIDEO_FREE_REWARD_TIME = "VIDEO_FREE_REWARD_TIME"

    //看一次激励视频免广告的时长，单位毫秒
    private const val VIDEO_FREE_TIME = 24 * 60 * 60 * 1000L

    /**
     * 免广告时间未结束时提示已领取，否则展示激励视频，获得奖励后记录领取时间
     */
    fun showIncentiveAdAfterCheckShow(activity: FragmentActivity, onDone: () -> Unit) {
        if (getVideoFreeData().isLookVideo) {
            AdVideoFreeAlreadyDialog().show(activity.supportFragmentManager, "AdVideoFreeAlreadyDialog")
            return
        }
        // The timestamp is saved and onDone called only inside the reward callback, so an ad that
        // gives no reward grants nothing.
        AdSimpleUtils.showIncentiveVideoAd(activity) {
            MMKVUtils.save(VIDEO_FREE_REWARD_TIME, System.currentTimeMillis())
            onDone.invoke()
        }
    }

    /**
     * 是否在免广告时间内及剩余的免广告时间
     */
    fun getVideoFreeData(): AdVideoFreeData {
        val rewardTime: Long = MMKVUtils.get(VIDEO_FREE_REWARD_TIME, 0L)
        // A reward 2 hours ago leaves 79,200,000 ms. Zero means no reward yet and gives false.
        val remainingTime = rewardTime + VIDEO_FREE_TIME - System.currentTimeMillis()
        return if (rewardTime > 0 && remainingTime > 0) {
            AdVideoFreeData(true, remainingTime)
        } else {
            AdVideoFreeData(false, 0)
        }
    }
}
