/*
 * Tests UserInfoManger's handling of a stored session: a refresh after the consent tap, a validity
 * check that rejects the token, and a refresh whose answer comes after a newer login. Each test
 * seeds the session, either in the USER_INFO key of MMKVUtils or through saveLoginInfo, then polls
 * with eventually until the background answer lands.
 */
package com.rz.lib_user

import com.lanrania.host.AppHost
import com.lanrania.host.AppTestRunner
import com.lanrania.lib_base.common.event.Event
import com.lanrania.lib_base.entity.LoginEntity
import com.lanrania.lib_base.eventually
import com.lanrania.lib_base.mmkv.MMKVUtils
import com.blankj.utilcode.util.GsonUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class UserInfoMangerTest {
    private val host = AppHost()
    private val server = AppHost.server()

    /** A session as the app stores it, from an earlier start: a monthly VIP. */
    private fun session(token: String, phone: String) = GsonUtils.fromJson(
        """{"token":"$token","user_info":{"phone":"$phone","vip_info":{"vip_type":2,"overdue_date":"2099-01-01"}}}""",
        LoginEntity::class.java
    )

    private class Listener : UserInfoManger.LoginListener {
        @Volatile var answer: Boolean? = null
        override fun success() { answer = true }
        override fun fail() { answer = false }
    }

    @Test
    fun aStoredSessionIsRefreshedFromTheServerAfterConsent() {
        val token = server.login("13800001111")
        // Writing the JSON before launch makes the app find it as a session from an earlier start.
        // The stored copy claims vip_type 2, while the fresh server login has no VIP.
        MMKVUtils.save("USER_INFO", GsonUtils.toJson(session(token, "13800001111")))
        host.launch()
        host.tap("同意")
        // Seeing vip_type 0 in the stored JSON shows the server's answer replaced the stored VIP
        // info. The token must survive the refresh unchanged.
        eventually("session refreshed") { MMKVUtils.get("USER_INFO", "").contains("\"vip_type\":0") }
        assertEquals(token, UserInfoManger.token)
        assertFalse("the VIP has run out on the server", UserInfoManger.checkVip())
        host.tap("我的")
        assertNotNull(host.describe(), host.find("普通用户"))
    }

    @Test
    fun anInvalidTokenClearsTheSession() {
        val exits = ArrayList<Int>()
        // The subscriber may run off the test thread, so the list is guarded by its own lock.
        // Exactly one event, of type 3, is expected from clearing the session.
        val subscriber = object {
            @Subscribe
            fun on(event: Event) { synchronized(exits) { exits.add(event.type) } }
        }
        EventBus.getDefault().register(subscriber)
        try {
            assertTrue(UserInfoManger.saveLoginInfo(session("expired-token", "13800002222")))
            val listener = Listener()
            UserInfoManger.checkLoginInfoValid(listener)
            eventually("session cleared") { !UserInfoManger.checkLogin() && synchronized(exits) { exits.isNotEmpty() } }
            assertEquals(false, listener.answer)
            assertEquals("", MMKVUtils.get("USER_INFO", ""))
            assertEquals(listOf(3), exits)
        } finally {
            EventBus.getDefault().unregister(subscriber)
        }
    }

    @Test
    fun theAnswerForAnOldSessionDoesNotOverwriteALoginMadeMeanwhile() {
        val old = server.login("13800003333")
        val new = server.login("13800004444")
        UserInfoManger.saveLoginInfo(session(old, "13800003333"))
        val listener = Listener()
        // The refresh is started and the new session saved within one block on the server's
        // monitor. This stores the new login before the old token's answer is handled.
        synchronized(server) { // the server answers only after the user has logged in anew
            UserInfoManger.refreshLoginInfo(listener)
            UserInfoManger.saveLoginInfo(session(new, "13800004444"))
        }
        eventually("answer") { listener.answer != null }
        // The old token's answer must report fail and leave the token, the phone and the stored
        // JSON all on the new login.
        assertEquals(false, listener.answer)
        assertEquals(new, UserInfoManger.token)
        assertEquals("13800004444", UserInfoManger.loginInfo!!.user_info.phone)
        assertTrue(MMKVUtils.get("USER_INFO", "").contains(new))
    }
}
