/*
 * Decides whether to show an ad at a numbered feature point. It combines the remote ad config from
 * SwitchConfigUtils with per-point state saved in MMKV. Every call counts as a click and may bump
 * a stored counter, so call it once per user click.
 */
package com.lanrania.module_ad_switch_manager.utils

import com.blankj.utilcode.util.LogUtils
import com.lanrania.lib_base.SwitchConfigUtils
import com.lanrania.lib_base.mmkv.MMKVUtils

object AdFunClickUtils {
    //功能点配置名的前缀，后接功能点位置
    private const val CLICK_MODEL_FUNCTION = "click_model_function"

    private const val CLICK_TIMES = "CLICK_TIMES"
    private const val FIRST_CLICK = "FIRST_CLICK"
    /**
     * 检查开关是否开启，是否可以根据频次控制展示开关
     * @param funPos Int
     */
    fun checkShowAd(funPos: Int) : Boolean {
        SwitchConfigUtils.adConfigEntity?.let {
            // The return statements inside forEach are non-local, so the first matching entry that
            // is switched on decides the result. A matching entry that is switched off only logs,
            // and scanning continues. A null config or no match falls through to false.
            it.ad_click_event.forEach { sub ->
                if (sub.function_name == "$CLICK_MODEL_FUNCTION$funPos") {
                    if (sub.function_click_switch == 1) {
                        //开关开启了
                        val isClickStart = MMKVUtils.get("$FIRST_CLICK$funPos", false)
                        if (sub.first_click == 2) {
                            //首点击关闭， 1.先判断是否已经到达点击次数 2.如果click_times是0，则第一次也不展示
                            val storageCount = MMKVUtils.get("$CLICK_TIMES$funPos", 0)
                            MMKVUtils.save("$CLICK_TIMES$funPos", storageCount + 1)
                            LogUtils.d("检查功能点$funPos，首点击关闭，用户点击的次数: ${storageCount}，开关设置的点击次数: ${sub.click_times}")
                            return storageCount> sub.click_times
                        } else {
                            // After the first shown ad, counting starts from 0. With click_times
                            // 2, clicks two to four are false and the fifth is true.
                            if (isClickStart) {//标识 首点击已经开启了，则后面可以根据 点击次数来定
                                val storageCount = MMKVUtils.get("$CLICK_TIMES$funPos", 0)
                                MMKVUtils.save("$CLICK_TIMES$funPos", storageCount + 1)
                                LogUtils.d("检查功能点$funPos，首点击开启，用户点击的次数: ${storageCount}，开关设置的点击次数: ${sub.click_times}")
                                return storageCount> sub.click_times // 只有点击次数大于了才能够返回真
                            } else {
                                LogUtils.d("检查功能点$funPos，首点击开启，是否可以展示广告: true")
                                // The flag is saved before returning true, so only the very first
                                // click at this point bypasses the counter.
                                MMKVUtils.save("$FIRST_CLICK$funPos", true)
                                return true
                            }
                        }
                    } else {
                        LogUtils.d("检查功能点$funPos，开关未开启，不展示广告")
                    }
                }
            }
        }
        return false
    }
}
