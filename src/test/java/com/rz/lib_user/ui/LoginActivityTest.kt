/*
 * Drives the login screens by tapping visible text and checks the toasts, UserInfoManger and the
 * USER_INFO key. The one-click screen reads its phone number from the system property app.phone,
 * which only the first test sets and the @After hook clears, so other tests see no number. For SMS
 * login, the test reads codes back from the server by phone number, so it can type the right code
 * or a deliberately wrong one.
 */
package com.rz.lib_user.ui

import android.content.Intent
import android.widget.CheckBox
import android.widget.EditText
import com.lanrania.host.AppHost
import com.lanrania.host.AppTestRunner
import com.lanrania.lib_base.consent
import com.lanrania.lib_base.mmkv.MMKVUtils
import com.rz.lib_user.R
import com.rz.lib_user.UserHost
import com.rz.lib_user.UserInfoManger
import com.rz.lib_user.ui.vip.VipActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** One-click and SMS-code login. */
@RunWith(AppTestRunner::class)
class LoginActivityTest {
    private val host = AppHost()

    @Before
    fun loggedOut() {
        // Every test starts logged out; clearLoginInfo runs only when checkLogin reports a
        // session.
        if (UserInfoManger.checkLogin()) UserInfoManger.clearLoginInfo()
    }

    @After
    fun noSim() {
        System.clearProperty("app.phone")
    }

    private fun agree() {
        // Both login screens here refuse until this checkbox is ticked, so tests set it directly
        // instead of tapping it.
        host.current().findViewById<CheckBox>(R.id.imgCheckBox)!!.isChecked = true
    }

    private fun type(id: Int, text: String) {
        host.current().findViewById<EditText>(id)!!.setText(text)
    }

    @Test
    fun oneClickLoginFromTheVipScreen() {
        System.setProperty("app.phone", "13900000001")
        consent()
        host.launch(Intent(host.app(), VipActivity::class.java))
        host.tap("立即开通")
        // Tapping 立即开通 while logged out must open the one-click screen, and a successful login
        // returns to VipActivity.
        assertEquals(host.describe(), OneClickLoginActivity::class.java, host.current()::class.java)
        agree()
        host.tap("本机号一键登录")
        assertEquals(VipActivity::class.java, host.current()::class.java)
        assertEquals("13900000001", UserInfoManger.loginInfo!!.user_info.phone)
        assertTrue(MMKVUtils.get("USER_INFO", "")!!.contains(UserInfoManger.token!!))
    }

    @Test
    fun oneClickRefusalsAndOtherLogin() {
        consent()
        host.launch(Intent(host.app(), OneClickLoginActivity::class.java))
        host.tap("本机号一键登录")
        // The first tap comes before agree(), so the refusal is the agreement toast. The second
        // tap passes that check and fails on the missing number.
        assertEquals("请先阅读并勾选相关协议", UserHost.toast())
        agree()
        host.tap("本机号一键登录") // no SIM number on this device
        assertEquals("一键登录当前不可用，未开启移动网络或其他问题", UserHost.toast())
        assertFalse(UserInfoManger.checkLogin())
        host.tap("其他方式登录")
        assertEquals(LoginActivity::class.java, host.current()::class.java)
        host.back()
        // Back from LoginActivity leaves no activity, so choosing 其他方式登录 finished the one-click
        // screen.
        assertNull(host.current())
    }

    @Test
    fun smsLoginStoresTheSessionAndTheMineTabShowsIt() {
        UserHost.mine(host)
        host.tap("点击登录")
        host.tap("其他方式登录")
        type(R.id.edPhone, "13900000003")
        agree()
        host.tap("获取验证码")
        assertEquals("验证码已发送", UserHost.toast())
        type(R.id.edSms, AppHost.server().smsCode("13900000003"))
        host.tap("登录")
        // The tab masks the phone to the first three digits, four asterisks and the last four:
        // 13900000003 shows as 139****0003.
        assertTrue(host.describe(), host.texts().contains("139****0003"))
        assertTrue(MMKVUtils.get("USER_INFO", "")!!.contains("13900000003"))
    }

    @Test
    fun smsLoginRefusals() {
        consent()
        host.launch(Intent(host.app(), LoginActivity::class.java))
        // A seven-digit number is refused by both 获取验证码 and 登录 with the same toast.
        type(R.id.edPhone, "1390000")
        agree()
        host.tap("获取验证码")
        assertEquals("请输入正确的手机号码", UserHost.toast())
        host.tap("登录")
        assertEquals("请输入正确的手机号码", UserHost.toast())
        type(R.id.edPhone, "13900000004")
        host.current().findViewById<CheckBox>(R.id.imgCheckBox)!!.isChecked = false
        host.tap("获取验证码")
        assertEquals("请先阅读并勾选相关协议", UserHost.toast())
        // No code is recorded for the number, so the unticked box stops the request before it
        // reaches the server.
        assertNull(AppHost.server().smsCode("13900000004"))
        agree()
        host.tap("获取验证码")
        val code = AppHost.server().smsCode("13900000004")!!
        // This picks a code that surely differs from the real one: 000000, or 111111 if the real
        // code is 000000.
        type(R.id.edSms, if (code == "000000") "111111" else "000000")
        host.tap("登录")
        assertEquals("验证码错误或已过期", UserHost.toast())
        assertFalse(UserInfoManger.checkLogin())
        assertEquals(LoginActivity::class.java, host.current()::class.java)
    }

    @Test
    fun aSecondCodeAsksForTheImageCaptchaFirst() {
        consent()
        host.launch(Intent(host.app(), LoginActivity::class.java))
        type(R.id.edPhone, "13900000005")
        agree()
        host.tap("获取验证码")
        // Moving the clock 61 s ahead ends the resend wait. The second request is allowed, but it
        // asks for the image captcha first.
        host.advance(61_000)
        host.tap("获取验证码")
        assertTrue(host.texts(), host.texts().contains("验证并发送"))
        type(R.id.edCaptcha, AppHost.server().captchaCode("13900000005")!!)
        host.tap("验证并发送")
        assertEquals("验证码已发送", UserHost.toast())
        // Once the captcha is accepted, the button shows a countdown in the form (Ns) and the
        // captcha step disappears.
        assertTrue(host.texts(), Regex("\\(\\d+s\\)").containsMatchIn(host.texts()))
        assertFalse(host.texts(), host.texts().contains("验证并发送"))
    }
}
