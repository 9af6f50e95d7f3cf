/*
 * Backs user login: login with an SMS code, one-key login with an access token, sending SMS codes
 * with an image-captcha fallback, refreshing that captcha, and account log-off. Each network
 * action runs inside requestIO between showLoading and hideLoading, sends the app package name
 * with its request, and treats response code 10000 as success. Login data reaches the UI through
 * the phoneLogin StateFlow, while SMS and log-off outcomes are sent as events on channels. sendSms
 * and refreshCaptcha share one atomic flag, so only one of them is in flight at a time.
 * checkOneKeyLoginEnv and destroyOneKeyLogin do nothing until initOneKeyLogin has created a
 * helper.
 */
package com.rz.lib_user.model

import android.app.Application
import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lanrania.lib_base.api.ContextRequestService
import com.lanrania.lib_base.entity.LoginEntity
import com.lanrania.lib_base.entity.RefreshCaptchaRequest
import com.lanrania.lib_base.entity.SendCodeRequest
import com.lanrania.lib_base.ext.requestIO
import com.lanrania.lib_base.viewmodel.BaseViewModel
import com.rz.lib_user.entity.SmsCodeResult
import com.rz.lib_user.utils.OneKeyLoginUtils
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import okhttp3.RequestBody.Companion.toRequestBody

class UserInfoViewModel : BaseViewModel() {

    /**
     * Starts null and holds the data from the last successful login; StateFlow skips a value equal
     * to the current one, so an identical entity does not notify collectors again.
     */
    private val _phoneLogin = MutableStateFlow<LoginEntity?>(null)
    val phoneLogin: StateFlow<LoginEntity?> = _phoneLogin.asStateFlow()

    /**
     * Each SmsCodeResult is queued and taken by one receiver, so a result is handled once rather
     * than replayed to later collectors.
     */
    val smsResult = Channel<SmsCodeResult>(Channel.BUFFERED)
    /**
     * Claimed by whichever of sendSms or refreshCaptcha starts first and released in its finally
     * block.
     */
    private val isSmsRequesting = AtomicBoolean(false)

    /**
     * Posts a JSON body with code, phone and type 1; on any code other than 10000 it shows the
     * message and returns without emitting, so phoneLogin keeps its previous value.
     */
    fun phoneLogin(code: String, phone: String) {
        requestIO {
            showLoading()
            val map = HashMap<String, Any?>()
            map["code"] = code
            map["phone"] = phone
            map["type"] = 1
            val requestBody = GsonUtils.toJson(map).toRequestBody()
            val entity = ContextRequestService.apiService.yzmLogin(
                AppUtils.getAppPackageName(),
                requestBody
            )
            if (entity.code != 10000) {
                ToastUtils.showShort(entity.msg)
                hideLoading()
                return@requestIO
            }
            _phoneLogin.emit(entity.data)
            LogUtils.d("后台登录返回的信息: " + GsonUtils.toJson(entity))
            ToastUtils.showShort(entity.msg)
            hideLoading()
        }
    }

    /**
     * Same pattern as phoneLogin with type 2 and access_token, but the message is shown on success
     * and failure alike, and data is emitted only on 10000.
     */
    fun oneKeyLogin(token: String) {
        requestIO {
            showLoading()
            val map = HashMap<String, Any?>()
            map["type"] = 2
            map["access_token"] = token
            val requestBody = GsonUtils.toJson(map).toRequestBody()
            val entity = ContextRequestService.apiService.alyLogin(
                AppUtils.getAppPackageName(),
                requestBody
            )
            if (entity.code == 10000) {
                _phoneLogin.emit(entity.data)
            }
            ToastUtils.showShort(entity.msg)
            hideLoading()
        }
    }

    fun sendSms(
        phone: String,
        captchaId: String? = null,
        captchaCode: String? = null
    ) {
        // compareAndSet checks and claims in one atomic step: the first call flips false to true
        // and proceeds, and a second tap meanwhile sees true and returns.
        if (!isSmsRequesting.compareAndSet(false, true)) {
            return
        }
        requestIO {
            showLoading()
            // The try is an expression whose branches each yield a result; finally runs before
            // send, so the flag is released and loading hidden before the UI sees the outcome.
            val smsCodeResult: SmsCodeResult = try {
                val result = ContextRequestService.apiService.sendCode(
                    AppUtils.getAppPackageName(),
                    SendCodeRequest(
                        phone = phone,
                        captcha_id = captchaId,
                        captcha_code = captchaCode
                    )
                )
                when (result.code) {
                    10000 -> {
                        SmsCodeResult.Sent(phone)
                    }
                    // 需要先填写图片验证码
                    10400 -> {
                        val captcha = result.data
                        // A 10400 reply becomes CaptchaRequired only when both captcha_id and
                        // captcha_image are non-blank; otherwise it is reported as SendFailed.
                        if (captcha == null || captcha.captcha_id.isBlank() || captcha.captcha_image.isBlank()) {
                            SmsCodeResult.SendFailed("图片验证码加载失败，请重试")
                        } else {
                            SmsCodeResult.CaptchaRequired(
                                phone = phone,
                                captcha = captcha
                            )
                        }
                    }
                    else -> {
                        SmsCodeResult.SendFailed(result.msg)
                    }
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the coroutine is not turned into a failure result by
                // the generic catch below; smsResult.send is then never reached.
                throw e
            } catch (e: Exception) {
                LogUtils.e("发送验证码失败", e)
                SmsCodeResult.SendFailed("网络异常，请稍后重试")
            } finally {
                isSmsRequesting.set(false)
                hideLoading()
            }
            smsResult.send(smsCodeResult)
        }
    }

    /**
     * Requests a new image for an existing captchaId, reusing the lock, loading handling and
     * channel of sendSms, and reports CaptchaRefreshed or RefreshFailed.
     */
    fun refreshCaptcha(
        phone: String,
        captchaId: String
    ) {
        if (!isSmsRequesting.compareAndSet(false, true)) {
            return
        }
        requestIO {
            showLoading()
            val smsCodeResult: SmsCodeResult = try {
                val result = ContextRequestService.apiService.refreshCaptcha(
                    AppUtils.getAppPackageName(),
                    RefreshCaptchaRequest(
                        phone = phone,
                        captcha_id = captchaId
                    )
                )
                if (result.code == 10000) {
                    val captcha = result.data
                    if (captcha == null || captcha.captcha_id.isBlank() || captcha.captcha_image.isBlank()) {
                        SmsCodeResult.RefreshFailed("图片验证码加载失败，请重试")
                    } else {
                        SmsCodeResult.CaptchaRefreshed(
                            phone = phone,
                            captcha = captcha
                        )
                    }
                } else {
                    SmsCodeResult.RefreshFailed(result.msg)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                LogUtils.e("刷新图片验证码失败", e)
                SmsCodeResult.RefreshFailed("网络异常，请稍后重试")
            } finally {
                isSmsRequesting.set(false)
                hideLoading()
            }
            smsResult.send(smsCodeResult)
        }
    }

    /**
     * CONFLATED keeps only the newest unreceived value.
     */
    var oneKeyLoginResult = Channel<String>(Channel.CONFLATED)
    private var oneKeyLoginUtils: OneKeyLoginUtils? = null

    fun initOneKeyLogin(
        context: Application?,
        authKey: String,
        isHidePrivacyCheckBox: Boolean
    ) {
        // An empty key, or one starting with "xxxx", skips setup and leaves any earlier helper in
        // place.
        if (TextUtils.isEmpty(authKey)) return
        if (authKey.startsWith("xxxx")) return
        // The previous helper is destroyed before it is replaced, so repeated calls do not stack
        // helpers.
        oneKeyLoginUtils?.destroyOneKeyLogin()
        oneKeyLoginUtils = OneKeyLoginUtils(context, authKey, isHidePrivacyCheckBox)
        oneKeyLoginUtils?.run {
            //设置加载框显示/隐藏的回调
            setLoadingListener(object : OneKeyLoginUtils.LoadingListener {
                override fun showLoadingView(content: String) {
                    showLoading(content)
                }

                override fun hideLoadingView() {
                    hideLoading()
                }
            })
            setAuthTokenListener(object : OneKeyLoginUtils.AuthTokenListener {
                override fun authTokenSuccess(accessToken: String) {
                    // The token is handed, together with this view model, to
                    // OneKeyLoginTokenSender, and the result is run through requestIO.
                    requestIO(
                        OneKeyLoginTokenSender(
                            this@UserInfoViewModel,
                            accessToken
                        )
                    )
                }

                // Choosing another login method has no handling here.
                override fun clickOtherLogin() {
                }
            })
        }
    }

    fun destroyOneKeyLogin(){
        oneKeyLoginUtils?.destroyOneKeyLogin()
    }

    fun checkOneKeyLoginEnv(){
        oneKeyLoginUtils?.checkOneKeyLoginEnv()
    }

    /**
     * CONFLATED, so only the latest unreceived log-off outcome is kept.
     */
    var logOffResult = Channel<Boolean>(Channel.CONFLATED)
    fun logOff(token: String) {
        requestIO {
            showLoading()
            // The token goes out as a Bearer authorization value; only code 10000 sends true, and
            // every other code sends false.
            val entity = ContextRequestService.apiService.logOff("Bearer $token")
            if (entity.code == 10000) {
                logOffResult.send(true)
            } else {
                logOffResult.send(false)
            }
            ToastUtils.showShort(entity.msg)
            hideLoading()
        }
    }

}
