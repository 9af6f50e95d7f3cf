/*
 * Runs a one-click phone login screen that starts the login only after the user ticks the
 * agreement checkbox, then hands the work to UserInfoViewModel. Tapping login sets up one-key
 * login and checks its environment. Results come back asynchronously through view-model streams
 * that setObserver collects: loading events drive a dialog, a token triggers oneKeyLogin, and a
 * phone login result is saved before the screen closes. onDestroy releases the one-key login
 * setup.
 */
package com.rz.lib_user.ui

import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.ToastUtils
import com.lanrania.lib_base.activity.MVVMBaseActivity
import com.lanrania.lib_base.entity.LoadingData
import com.lanrania.lib_base.upload.GuiYinUploadUtils
import com.lanrania.lib_base.utils.AppConstantUtils
import com.lanrania.lib_base.utils.StatusBarUtils
import com.rz.lib_user.UserInfoManger
import com.rz.lib_user.databinding.ActivityOneClickLoginLayoutBinding
import com.rz.lib_user.entity.PrivacyUrlType
import com.rz.lib_user.model.UserInfoViewModel

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

import me.leefeng.promptlibrary.PromptDialog

class OneClickLoginActivity : MVVMBaseActivity<UserInfoViewModel, ActivityOneClickLoginLayoutBinding>() {
    /**
     * Created lazily, on the first loading event, and reused for every later show or dismiss.
     */
    private val dialog by lazy {
        PromptDialog(this)
    }

    override fun createViewModel() = UserInfoViewModel()

    override fun createViewBinding() = ActivityOneClickLoginLayoutBinding.inflate(layoutInflater)

    override fun initView() {
        StatusBarUtils.setStatusBar(this, "#FFFFFF")
        binding.ivBack.setOnClickListener {
            finish()
        }
        // Finishing after starting LoginActivity keeps this screen off the back stack.
        binding.tvOtherLogin.setOnClickListener {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }
        binding.tvLogin.setOnClickListener {
            // Unless the box is ticked, nothing is initialized: the user gets a toast and the
            // listener returns early.
            if (!binding.imgCheckBox.isChecked) {
                ToastUtils.showShort("请先阅读并勾选相关协议")
                return@setOnClickListener
            }
            // Runs on every tap, always before the environment check. The outcome never comes back
            // here; it arrives through the streams collected in setObserver.
            model.initOneKeyLogin(application, AppConstantUtils.aliAuthKey, false)
            model.checkOneKeyLoginEnv()
        }
        initPrivacy()
    }

    private fun initPrivacy() {
        val privacyString = "我已仔细阅读并同意《用户服务协议》和《用户隐私政策》"
        val ssb = SpannableString(privacyString)
        // Indices 9 to 17 (end exclusive) cover the first bracketed title, brackets included.
        ssb.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#FF9C42")
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                PrivacyActivity.start(this@OneClickLoginActivity, PrivacyUrlType.USER_PRIVACY)
            }
        }, 9, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Runs from 18 to the end of the 26-character string, covering the second bracketed title.
        ssb.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#FF9C42")
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                PrivacyActivity.start(this@OneClickLoginActivity, PrivacyUrlType.USER_SERVICE)
            }
        }, 18, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.contentSecondary.text = ssb
        // A transparent highlight stops a tapped link from flashing a background.
        binding.contentSecondary.highlightColor = Color.TRANSPARENT
        // Without LinkMovementMethod, ClickableSpan.onClick never fires.
        binding.contentSecondary.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun initData() {
        setObserver()
    }

    private fun setObserver() {
        // All three child coroutines live in lifecycleScope, so they are cancelled when the
        // activity is destroyed.
        lifecycleScope.launch {
            //加载状态
            launch {
                // consumeAsFlow turns the channel into a flow that can be collected only once.
                model.loadingEvent
                    .consumeAsFlow()
                    .filterNotNull()
                    .collectLatest {
                        // Every status other than LOADING_START closes the dialog at once.
                        if (it.status == LoadingData.LOADING_START) {//显示进度条
                            dialog.showLoading("加载中")
                        } else {
                            dialog.dismissImmediately()
                        }
                    }
            }
            //拿到token后登录
            launch {
                // collectLatest cancels the block for the previous token if a new token arrives
                // while it is still running.
                model.oneKeyLoginResult
                    .consumeAsFlow()
                    .filterNotNull()
                    .collectLatest { token ->
                        model.oneKeyLogin(token)
                    }
            }
            //一键登录结果
            launch {
                model.phoneLogin.filterNotNull()
                    .collectLatest {
                        // Only a successful save registers the action and closes the screen. A
                        // failed save keeps the user here with a retry toast.
                        if (UserInfoManger.saveLoginInfo(it)) {
                            GuiYinUploadUtils.registerAction(
                                this@OneClickLoginActivity,
                                this@OneClickLoginActivity.application
                            )
                            this@OneClickLoginActivity.finish()
                        } else {
                            ToastUtils.showShort("登录信息异常，请重试")
                        }
                    }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the one-key login setup after the base class teardown has run.
        model.destroyOneKeyLogin()
    }
}
