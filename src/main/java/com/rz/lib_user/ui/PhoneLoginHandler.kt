/*
 * Acts as a suspend callback for a LoginEntity. When UserInfoManger.saveLoginInfo reports success,
 * it calls registerAction and closes the activity; otherwise it shows a retry toast and the screen
 * stays open.
 */
package com.rz.lib_user.ui

import com.blankj.utilcode.util.ToastUtils
import com.lanrania.lib_base.entity.LoginEntity
import com.lanrania.lib_base.upload.GuiYinUploadUtils
import com.rz.lib_user.UserInfoManger

internal class PhoneLoginHandler(
    private val activity: LoginActivity
) : suspend (LoginEntity) -> Unit {

    override suspend fun invoke(entity: LoginEntity) {
        if (UserInfoManger.saveLoginInfo(entity)) {
            GuiYinUploadUtils.registerAction(activity, activity.application)
            activity.finish()
        } else {
            ToastUtils.showShort("登录信息异常，请重试")
        }
    }
}
