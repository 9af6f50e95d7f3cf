/*
 * Runs the blocking PayTask.payV2 on the IO dispatcher, then reports on the caller's context:
 * status 9000 calls handlePayRet(true), any other status toasts the memo, or 支付失败 when the memo is
 * null or empty.
 */
package com.rz.lib_user.ui.vip

import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 支付宝预下单成功后调起支付宝支付，9000 为支付成功
 */
internal class AliPayCall(
    private val activity: VipActivity
) : suspend (String) -> Unit {

    override suspend fun invoke(orderInfo: String) {
        val result = withContext(Dispatchers.IO) {
            PayTask(activity).payV2(orderInfo, true)
        }
        if (result["resultStatus"] == "9000") {
            activity.handlePayRet(true)
        } else {
            ToastUtils.showShort(result["memo"].takeUnless { it.isNullOrEmpty() } ?: "支付失败")
        }
    }
}
