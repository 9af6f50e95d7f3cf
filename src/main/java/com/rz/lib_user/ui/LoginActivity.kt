/*
 * Drives a phone-number SMS login screen. It checks the phone number, a six-character code and the
 * agreement checkbox, then asks UserInfoViewModel to log in or to send a code. When showCaptcha
 * runs, it binds an image-captcha id to the phone number it was issued for. From then on, SMS
 * requests for that same number carry the id and the typed captcha code. isSmsRequesting and
 * isSmsCountingDown together decide which inputs and buttons are enabled. initData starts three
 * observer blocks in lifecycleScope, and each one is given this activity.
 */
package com.rz.lib_user.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Base64
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.rz.lib_user.R
import com.lanrania.lib_base.activity.MVVMBaseActivity
import com.lanrania.lib_base.entity.CaptchaEntity
import com.lanrania.lib_base.ext.countDownCoroutines
import com.lanrania.lib_base.utils.StatusBarUtils
import com.rz.lib_user.databinding.ActivityLoginLayoutBinding
import com.rz.lib_user.entity.PrivacyUrlType
import com.rz.lib_user.model.UserInfoViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.leefeng.promptlibrary.PromptDialog

class LoginActivity : MVVMBaseActivity<UserInfoViewModel, ActivityLoginLayoutBinding>() {

    /**
     * Built on first access, so no dialog exists until something reads it.
     */
    internal val dialog: PromptDialog by lazy { PromptDialog(this) }
    /**
     * Set together with activeCaptchaId by showCaptcha and cleared together by
     * clearCaptchaChallenge, so the two are either both set or both null.
     */
    private var activeCaptchaPhone: String? = null
    private var activeCaptchaId: String? = null
    /**
     * Becomes true when an SMS or captcha-refresh request is sent and stays true until
     * setSmsRequesting(false) is called; while it is true, new sends and refreshes are ignored.
     */
    private var isSmsRequesting = false
    /**
     * True only between startSmsCountdown and the countdown's onFinish.
     */
    private var isSmsCountingDown = false

    override fun createViewModel(): UserInfoViewModel = ViewModelProvider(this)[UserInfoViewModel::class.java]

    override fun createViewBinding(): ActivityLoginLayoutBinding = ActivityLoginLayoutBinding.inflate(layoutInflater)

    override fun initView() {
        StatusBarUtils.setStatusBar(this, "#FFFFFF")
        binding.run {
            ivBack.setOnClickListener { finish() }
            edPhone.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) scrollToSmsInput() }
            edSms.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) scrollToSmsInput() }
            edCaptcha.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) scrollToSmsInput() }
            edPhone.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: Editable?) {
                    val phone = s?.toString().orEmpty()
                    // A challenge belongs to one number, so any edit that makes the field differ
                    // from that number discards the captcha. Without an active challenge, edits do
                    // nothing.
                    if (activeCaptchaPhone != null && activeCaptchaPhone != phone) {
                        clearCaptchaChallenge()
                    }
                }
            })
            tvSms.setOnClickListener { requestSmsCode() }
            ivCaptcha.setOnClickListener { refreshCaptcha() }
            tvRefreshCaptcha.setOnClickListener { refreshCaptcha() }
            tvLogin.setOnClickListener {
                val phone = edPhone.text.toString()
                val sms = edSms.text.toString()
                if (!RegexUtils.isMobileExact(phone)) {
                    ToastUtils.showShort("请输入正确的手机号码")
                    return@setOnClickListener
                }
                // Only the length is checked. The checks stop at the first failure, in the order
                // phone, code, agreement.
                if (sms.length != 6) {
                    ToastUtils.showShort("请输入验证码")
                    return@setOnClickListener
                }
                if (!imgCheckBox.isChecked) {
                    ToastUtils.showShort("请先阅读并勾选相关协议")
                    return@setOnClickListener
                }
                model.phoneLogin(sms, phone)
            }
        }
        initPrivacy()
    }

    private fun scrollToSmsInput() {
        // edSms.bottom is read when the runnable runs, 280 ms later, not at the moment focus
        // changes.
        binding.scrollContent.postDelayed({
            binding.scrollContent.smoothScrollTo(0, binding.edSms.bottom)
        }, 280)
    }

    private fun requestSmsCode() {
        // Ignores taps while a request is in flight or the countdown is running, so sends cannot
        // overlap.
        if (isSmsRequesting || isSmsCountingDown) return
        val phone = binding.edPhone.text.toString()
        if (!RegexUtils.isMobileExact(phone)) {
            ToastUtils.showShort("请输入正确的手机号码")
            return
        }
        if (!binding.imgCheckBox.isChecked) {
            ToastUtils.showShort("请先阅读并勾选相关协议")
            return
        }

        val captchaId = activeCaptchaId
        // Takes the captcha path only for the exact number the challenge was issued for. For
        // example, a challenge for 13800000000 with the field still showing 13800000000 sends the
        // id plus the typed code. Any other case clears a leftover challenge and makes a plain
        // send.
        if (captchaId != null && activeCaptchaPhone == phone) {
            val captchaCode = binding.edCaptcha.text.toString().trim()
            if (captchaCode.isEmpty()) {
                ToastUtils.showShort("请输入图片验证码")
                return
            }
            setSmsRequesting(true)
            model.sendSms(phone, captchaId, captchaCode)
        } else {
            clearCaptchaChallenge()
            setSmsRequesting(true)
            model.sendSms(phone)
        }
    }

    private fun refreshCaptcha() {
        // Unlike requestSmsCode, this ignores the countdown, so a new image can be fetched while
        // the timer runs.
        if (isSmsRequesting) return
        val phone = binding.edPhone.text.toString()
        val captchaId = activeCaptchaId
        // A refresh needs an existing challenge for the same number; otherwise the user is told to
        // request a code again.
        if (captchaId == null || activeCaptchaPhone != phone) {
            clearCaptchaChallenge()
            ToastUtils.showShort("请重新获取验证码")
            return
        }
        setSmsRequesting(true)
        model.refreshCaptcha(phone, captchaId)
    }

    internal fun setSmsRequesting(requesting: Boolean) {
        isSmsRequesting = requesting
        binding.edPhone.isEnabled = !requesting
        // The send button needs both flags clear. If a request ends mid-countdown,
        // setSmsRequesting(false) still leaves the button disabled until onFinish.
        binding.tvSms.isEnabled = !requesting && !isSmsCountingDown
        binding.ivCaptcha.isEnabled = !requesting
        binding.tvRefreshCaptcha.isEnabled = !requesting
    }

    internal suspend fun showCaptcha(phone: String, captcha: CaptchaEntity) {
        // The challenge state is stored before decoding, so it stays set even when the image fails
        // to load. A refresh can then fetch another image.
        activeCaptchaPhone = phone
        activeCaptchaId = captcha.captcha_id
        binding.captchaContainer.visibility = View.VISIBLE
        binding.edCaptcha.text?.clear()
        binding.tvSms.text = "验证并发送"
        // Suspends while decoding on the default dispatcher; the view updates below run after it
        // resumes on the caller's dispatcher.
        val bitmap = decodeCaptchaBitmap(captcha.captcha_image)
        if (bitmap != null) {
            binding.ivCaptcha.setImageBitmap(bitmap)
        } else {
            binding.ivCaptcha.setImageDrawable(null)
            ToastUtils.showShort("图片验证码加载失败，请换一张")
        }
        binding.edCaptcha.requestFocus()
        scrollToSmsInput()
    }

    internal fun clearCaptchaChallenge() {
        activeCaptchaPhone = null
        activeCaptchaId = null
        binding.captchaContainer.visibility = View.GONE
        binding.edCaptcha.text?.clear()
        binding.ivCaptcha.setImageDrawable(null)
        // During a countdown, the label keeps showing the remaining seconds instead of being
        // reset.
        if (!isSmsCountingDown) {
            binding.tvSms.text = "获取验证码"
        }
    }

    // Takes the Base64 payload after an optional data-URL prefix; returns null on any failure.
    internal suspend fun decodeCaptchaBitmap(dataUrl: String): Bitmap? = withContext(Dispatchers.Default) {
        runCatching {
            // Without a comma the whole string is kept: data:image/png;base64,AAAA becomes AAAA,
            // and AAAA stays AAAA.
            val base64 = dataUrl.substringAfter(',', dataUrl).trim()
            // An empty or over-long payload throws here and, like a Base64 error, becomes null
            // through runCatching.
            require(base64.isNotEmpty() && base64.length <= 2_000_000)
            val bytes = Base64.decode(base64, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        }.getOrNull()
    }

    internal fun startSmsCountdown() {
        // Disables the button at once rather than waiting for the first tick.
        isSmsCountingDown = true
        binding.tvSms.isEnabled = false
        countDownCoroutines(
            60,
            lifecycleScope,
            onTick = {
                binding.tvSms.run {
                    setBackgroundResource(R.drawable.shape_login_confirm_un_sel_bg)
                    text = "(${it}s)"
                    setTextColor(Color.parseColor("#AA966A"))
                }
            },
            onFinish = {
                isSmsCountingDown = false
                binding.tvSms.run {
                    // Restores the enabled style and default label once the countdown ends.
                    isEnabled = true
                    setBackgroundResource(R.drawable.shape_login_confirm_sel_bg)
                    setTextColor(Color.WHITE)
                    text = "获取验证码"
                }
            }
        )
    }

    private fun initPrivacy() {
        val content = "我已仔细阅读并同意《用户服务协议》和《用户隐私政策》"
        val privacySpannable = SpannableString(content)
        val orange = Color.parseColor("#FF9C42")
        // Offsets 9–17 and 18–end index into content, so each clickable range covers one bracketed
        // title, with the joining character left plain. Editing the text means moving these
        // offsets.
        privacySpannable.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = orange
                ds.isUnderlineText = false
            }
            override fun onClick(widget: View) {
                PrivacyActivity.start(this@LoginActivity, PrivacyUrlType.USER_PRIVACY)
            }
        }, 9, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        privacySpannable.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = orange
                ds.isUnderlineText = false
            }
            override fun onClick(widget: View) {
                PrivacyActivity.start(this@LoginActivity, PrivacyUrlType.USER_SERVICE)
            }
        }, 18, privacySpannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.contentSecondary.run {
            text = privacySpannable
            // The transparent color hides the tap highlight. LinkMovementMethod is what lets the
            // ClickableSpans receive taps.
            highlightColor = Color.TRANSPARENT
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun initData() {
        setObserver()
    }

    private fun setObserver() {
        lifecycleScope.launch {
            // Each observer object is the body of its own child coroutine, so the three run
            // concurrently and are cancelled with lifecycleScope.
            launch(block = PhoneLoginObserver(this@LoginActivity))
            launch(block = SmsResultObserver(this@LoginActivity))
            launch(block = LoginLoadingObserver(this@LoginActivity))
        }
    }
}
