/*
 * Account screen that shows the logged-in user's phone, login state and VIP state from
 * UserInfoManger, and offers log-out and account deletion. Log-out clears the stored login at
 * once. Deletion calls the view model's logOff with the current token, and initData listens on
 * logOffResult so that a true result clears the login and closes the screen. Reads from the login
 * data are wrapped in runCatching and fall back to placeholder texts.
 */
package com.rz.lib_user.ui

import android.app.AlertDialog
import android.graphics.Color
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.lanrania.lib_base.activity.MVVMBaseActivity
import com.lanrania.lib_base.entity.LoginEntity
import com.lanrania.lib_base.utils.StatusBarUtils
import com.rz.lib_user.UserInfoManger
import com.rz.lib_user.databinding.ActivityUserMangerLayoutBinding
import com.rz.lib_user.model.UserInfoViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

class UserMangerActivity : MVVMBaseActivity<UserInfoViewModel, ActivityUserMangerLayoutBinding>()  {
    override fun createViewModel(): UserInfoViewModel {
        return UserInfoViewModel()
    }

    override fun createViewBinding(): ActivityUserMangerLayoutBinding {
        return ActivityUserMangerLayoutBinding.inflate(layoutInflater)
    }

    override fun initView() {
        StatusBarUtils.setStatusBar(this, "#FFFFFF")
        binding.apply {
            // Filled once here; nothing else in this class calls it again.
            notifyUserInfo()
            ivBack.setOnClickListener { finish() }
            tvExit.setOnClickListener { showExitConfirmDialog() }
            tvOff.setOnClickListener { showLogOffConfirmDialog() }
        }
    }

    private fun ActivityUserMangerLayoutBinding.notifyUserInfo() {
    val loginInfo = UserInfoManger.loginInfo
    // Without a login, fixed texts are shown and the VIP lookups are skipped.
    if (loginInfo == null) {
        tvPhone.text = "未登录"
        tvAccountStatus.text = "当前暂无账号信息"
        tvVipStatus.text = "普通用户"
        tvVipExpire.text = "--"
        return
    }

    // Any exception while reading the phone yields null, which maskPhone turns into "--".
    tvPhone.text = maskPhone(runCatching { loginInfo.user_info.phone }.getOrNull())
    tvAccountStatus.text = "当前账号已登录"
    // If getVipType throws, the plain-user label is shown instead.
    tvVipStatus.text = runCatching { UserInfoManger.getVipType() }.getOrDefault("普通用户")
    tvVipExpire.text = vipExpireText(loginInfo)
    }

    private fun showExitConfirmDialog() {
    AlertDialog.Builder(this)
        .setTitle("退出登录")
        .setMessage("退出后不会删除账号数据，再次使用需要重新登录。")
        .setPositiveButton("退出") { _, _ ->
            UserInfoManger.clearLoginInfo()
            // The screen closes right after the local login is cleared; no server call is made.
            finish()
        }
        .setNegativeButton("取消", null)
        .create()
        .show()
    }

    private fun showLogOffConfirmDialog() {
        val dialog = AlertDialog.Builder(this)
            .setTitle("注销账号")
            .setMessage(
                "请注意，账号一旦注销不可恢复，账号下的所有数据和会员权益将被丢弃。\n\n" +
                        "申请注销需满足以下条件：\n" +
                        "1. 近一个月内账号保持稳定状态，未进行绑定其他账号、付费等敏感操作。\n" +
                        "2. 账号上没有待结算或未取消的付费服务，如连续订阅会员需先取消订阅。"
            )
            .setPositiveButton("确认注销") { _, _ ->
                UserInfoManger.token?.let {
                    // The result does not come back here; it arrives later through logOffResult,
                    // which initData collects.
                    model.logOff(it)
                }?:run { ToastUtils.showShort("token为空") }
            }
            .setNegativeButton("取消", null)
            .create()

        // Buttons exist only once the dialog is shown, so the colour is applied in this listener,
        // and ?. skips it if the button is absent.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(Color.parseColor("#D64545"))
        }
        dialog.show()
    }

    private fun maskPhone(phone: String?): String {
        val value = phone.orPlaceholder()
        // Only 11-character values are masked, e.g. "13812345678" becomes "138****5678" because
        // indices 3 to 6 are replaced. Other lengths, including "--", are returned unchanged.
        return if (value.length == 11) {
            value.replaceRange(3, 7, "****")
        } else {
            value
        }
    }

    private fun String?.orPlaceholder(): String {
        // Null, empty and whitespace-only values all become "--".
        return if (this.isNullOrBlank()) "--" else this
    }

    private fun vipExpireText(loginInfo: LoginEntity): String {
        // A failing checkVip counts as not VIP; overdue_date is read only for VIP users, and a
        // missing date shows "--".
        val isVip = runCatching { UserInfoManger.checkVip() }.getOrDefault(false)
        if (!isVip) return "未开通"
        return runCatching { loginInfo.user_info.vip_info.overdue_date }.getOrNull().orPlaceholder()
    }

    override fun initData() {
        // lifecycleScope cancels this collection when the activity is destroyed.
        lifecycleScope.launch {
            launch {
                // consumeAsFlow takes each value from the channel once and allows only one
                // collector. Null values are dropped, and false leaves the screen open.
                model.logOffResult.consumeAsFlow().filterNotNull().collectLatest {
                    if (it){
                        UserInfoManger.clearLoginInfo()
                        finish()
                    }
                }
            }
        }
    }

}
