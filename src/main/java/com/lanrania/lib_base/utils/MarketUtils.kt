package com.lanrania.lib_base.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.blankj.utilcode.util.ToastUtils

object MarketUtils {
    /**
     * 打开 App 应用市场
     *
     * 使用方法:
     *
     *  MarketUtils.openAppMarket(context)
     */
    fun openAppMarket(context: Context) {
        try {
            // NEW_TASK lets a non-Activity context start this; any failure only shows a toast.
            val uri = Uri.parse("market://details?id=" + context.packageName)
            context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (throwable: Throwable) {
            ToastUtils.showShort("您的手机未安装应用市场")
        }
    }
}
