/*
 * Reports a custom event id to Umeng's MobclickAgent, using the given context.
 */
package com.lanrania.lib_base.common.statistics

import android.content.Context
import com.umeng.analytics.MobclickAgent

/**
 * 友盟统计
 */
object MobClickUtils {

    /**
     * 上报自定义事件
     */
    fun trackEvent(context: Context, eventId: String) {
        MobclickAgent.onEvent(context, eventId)
    }
}
