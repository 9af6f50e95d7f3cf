/*
 * Checks the pay gate that runs before a story opens from the home tab. With payments on and no
 * free quota, a pay dialog appears and leads to the VIP screen. Payments off, a VIP user or an
 * unused free quota let the story open, and audit mode does not. @Before signs out and sets
 * payments on, both pay ways, audit off and zero quota, so each test changes only what it checks.
 */
package com.lanrania.module_custom.ad

import com.lanrania.host.AppHost
import com.lanrania.host.AppTestRunner
import com.lanrania.module_custom.story.StoryActivity
import com.lanrania.module_host.MainActivity
import com.rz.lib_user.UserHost
import com.rz.lib_user.UserInfoManger
import com.rz.lib_user.ui.vip.VipActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** AdSimpleUtils.checkShowPay before a story opens. */
@RunWith(AppTestRunner::class)
class PayGateTest {
    private val host = AppHost()
    private val server = AppHost.server()

    @Before
    fun paymentsOnNoQuota() {
        // The user is signed out first, since a VIP login still in place would open every story.
        if (UserInfoManger.checkLogin()) UserInfoManger.clearLoginInfo()
        server.setPaymentSwitch(1)
        server.setPayWays(1, 1)
        server.setAuditMode(false)
        server.setFreeQuota("function1", 0)
    }

    /** Through the splash to the home tab, as a first start does. */
    private fun start() {
        host.launch()
        host.tap("同意")
        // describe() is the failure message, so a wrong screen reports what is on it.
        assertEquals(host.describe(), MainActivity::class.java, host.current()::class.java)
    }

    private fun openStory(): Class<*> {
        host.tap("小熊刷牙")
        return host.current()::class.java
    }

    @Test
    fun theGateShowsThePayDialogWhichLeadsToTheVipScreen() {
        start()
        // Still being on MainActivity means the gate stopped the story.
        assertEquals(MainActivity::class.java, openStory())
        assertTrue(host.describe(), host.texts().contains("开通会员，畅听畅读全部故事"))
        host.tap("立即开通")
        assertEquals(VipActivity::class.java, host.current()::class.java)
        assertTrue(host.texts(), host.texts().contains("永久会员"))
    }

    @Test
    fun paymentsOffTheStoryOpens() {
        server.setPaymentSwitch(0)
        start()
        assertEquals(StoryActivity::class.java, openStory())
    }

    @Test
    fun aVipUserOpensTheStory() {
        UserHost.signIn("13600000001", vip = true)
        start()
        assertEquals(StoryActivity::class.java, openStory())
    }

    @Test
    fun freeQuotaOpensTheStoryUntilItIsUsedUp() {
        server.setFreeQuota("function1", 1)
        start()
        assertEquals(StoryActivity::class.java, openStory())
        host.back()
        // The one free use is spent, so the second open is gated.
        assertEquals(MainActivity::class.java, openStory())
        assertTrue(host.texts(), host.texts().contains("开通会员，畅听畅读全部故事"))
    }

    @Test
    fun auditModeDoesNotPassTheGate() {
        server.setAuditMode(true)
        start()
        assertEquals(MainActivity::class.java, openStory())
        assertTrue(host.texts(), host.texts().contains("开通会员，畅听畅读全部故事"))
    }
}
