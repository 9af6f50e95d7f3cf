/*
 * Suspend function object that fetches free-count settings for this package, channel, version code
 * and OAID. When the response code is 10000, it stores the returned list in SwitchConfigUtils. Any
 * Exception is caught and logged, so the calling coroutine does not receive it.
 */
package com.lanrania.lib_base

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.lanrania.lib_base.api.ContextRequestService
import com.lanrania.lib_base.upload.GuiYinUploadUtils

import kotlinx.coroutines.CoroutineScope

internal class FreeCountConfigRequest(private val channel: String) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // A null OAID is sent as an empty string.
            val switchData =
                ContextRequestService.apiService.getFreeCount(
                    AppUtils.getAppPackageName(),
                    channel,
                    AppUtils.getAppVersionCode().toString(),
                    GuiYinUploadUtils.getOAidSync(Utils.getApp(), 3L) ?: ""
                )
            if (switchData.code == 10000) {
                // Null data leaves the previously stored list unchanged.
                switchData.data?.let {
                    SwitchConfigUtils.freeCountList = it
                }
                LogUtils.d("请求到的免费配置信息: ${GsonUtils.toJson(switchData)}")
            } else {
                LogUtils.d("请求到的免费配置信息: fail, code=${switchData.code}")
            }
        } catch (e: Exception) {
            LogUtils.e("请求免费配置信息异常: ${e.message}", e)
        }
    }
}
