/*
 * Opens the 我的 tab through UserHost.mine and checks where each entry leads and what those screens
 * show. The opens helper taps an entry, asserts the resulting screen class, then backs out so the
 * next tap lands on the tab again. The last two tests first sign in with UserHost.signIn, so the
 * tab shows the masked phone instead of 点击登录.
 */
package com.rz.lib_user.ui

import com.lanrania.host.AppHost
import com.lanrania.host.AppTestRunner
import com.lanrania.lib_base.mmkv.MMKVUtils
import com.rz.lib_user.R
import com.rz.lib_user.UserHost
import com.rz.lib_user.UserInfoManger
import com.rz.lib_user.ui.feedback.FeedbackActivity
import com.rz.lib_user.ui.vip.VipActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import android.content.pm.PackageManager
import android.webkit.WebView

/** The 我的 tab and the screens it leads to. */
@RunWith(AppTestRunner::class)
class MineFragmentTest {
    private val host = AppHost()

    @Before
    fun loggedOut() {
        if (UserInfoManger.checkLogin()) UserInfoManger.clearLoginInfo()
    }

    private fun opens(text: String, screen: Class<*>) {
        host.tap(text)
        // The assertion message is host.describe(), so a failure prints what was on screen.
        assertEquals(host.describe(), screen, host.current()::class.java)
        host.back()
    }

    @Test
    fun eachSettingOpensItsScreen() {
        val main = UserHost.mine(host)
        opens("用户服务协议", PrivacyActivity::class.java)
        opens("用户隐私协议", PrivacyActivity::class.java)
        opens("关于我们", AboutUsActivity::class.java)
        opens("点击登录", OneClickLoginActivity::class.java)
        // The lower entries are tapped only after the list is scrolled to position 4, so their
        // rows are laid out.
        UserHost.scrollTo(host, main.findViewById(R.id.rvContent)!!, 4)
        opens("意见反馈", FeedbackActivity::class.java)
        opens("开通会员", VipActivity::class.java)
        // Backing out of the VIP screen leaves it current behind a dialog, so the dialog must be
        // closed before the main activity is current again.
        host.tap("关闭") // the retention dialog of the VIP screen
        assertEquals(main, host.current())
    }

    @Test
    fun aboutShowsNameVersionAndCompany() {
        UserHost.mine(host)
        host.tap("关于我们")
        val texts = host.texts()
        val app = host.app()
        // Name, version and company are read from the package manager at run time, so the test
        // follows what the build declares. The company comes from the COMPANY_NAME meta-data and
        // must not be empty.
        val name = app.packageManager.getApplicationLabel(app.applicationInfo).toString()
        val version = app.packageManager.getPackageInfo(app.packageName, 0).versionName!!
        assertTrue(texts, texts.contains(name))
        assertTrue(texts, texts.contains(version))
        val company = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData.get("COMPANY_NAME").toString()
        assertTrue(texts, company.isNotEmpty() && texts.contains(company))
    }

    @Test
    fun agreementPagesLoadTheirUrls() {
        UserHost.mine(host)
        host.tap("用户服务协议")
        val web = host.current().findViewById<WebView>(R.id.webView)
        assertEquals("https://picture.vendor.example/yonghuty.html?bg=FFFFFF&ft=000000&acc=0", shadowOf(web).lastLoadedUrl)
        host.back()
        host.tap("用户隐私协议")
        // The privacy URL embeds the package name twice, so it is built here from the running app.
        val pkg = host.app().packageName
        assertEquals("https://docs.example/privacy_policy/prod/$pkg/$pkg-3.html",
            shadowOf(host.current().findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        assertTrue(host.texts(), host.texts().contains("用户隐私协议"))
    }

    @Test
    fun logOutShowsLoggedOut() {
        UserHost.signIn("13800000011")
        UserHost.mine(host)
        assertTrue(host.texts(), host.texts().contains("138****0011"))
        host.tap("138****0011")
        assertEquals(UserMangerActivity::class.java, host.current()::class.java)
        host.tap("退出登录")
        host.tap("退出")
        // Logging out leaves the stored JSON as an empty string, and the tab falls back to 未登录.
        assertTrue(host.texts(), host.texts().contains("未登录"))
        assertEquals("", MMKVUtils.get("USER_INFO", ""))
    }

    @Test
    fun deleteAccountRemovesTheUserFromTheServer() {
        val token = UserHost.signIn("13800000012")
        UserHost.mine(host)
        host.tap("138****0012")
        host.tap("注销账号")
        host.tap("确认注销")
        // The token is kept so the server can be asked about it directly after deletion; the test
        // expects code 10301.
        assertEquals(10301, UserHost.userInfoCode(token))
        assertFalse(UserInfoManger.checkLogin())
        assertTrue(host.texts(), host.texts().contains("点击登录"))
    }
}
