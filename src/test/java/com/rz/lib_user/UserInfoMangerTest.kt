package com.rz.lib_user

import com.lanrania.host.AppHost
import com.lanrania.host.AppTestRunner
import com.lanrania.lib_base.mmkv.MMKVUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The session of USER_INFO (J19): restored and refreshed at start, cleared once the server no longer knows it. */
@RunWith(AppTestRunner::class)
class UserInfoMangerTest {
    private val host = AppHost()

    @Test
    fun aStoredSessionIsRestoredRefreshedAndClearedOnceTheServerDropsIt() {
        val token = AppHost.server().login("13400000001")
        UserHost.buyForever(token)
        MMKVUtils.save("USER_INFO", """{"token":"$token","user_info":{"phone":"13400000001","vip_info":{"vip_type":0}}}""")
        UserHost.consent() // the start after consent: UserInfoManger.init
        assertEquals(token, UserInfoManger.token)
        UserHost.waitFor(host) { UserInfoManger.checkVip() } // the server's VIP state replaces the stored one
        assertTrue(MMKVUtils.get("USER_INFO", "")!!.contains("\"vip_type\":1"))

        assertEquals(10000, UserHost.userInfoCode(token, "DELETE")) // the account is deleted elsewhere
        UserInfoManger.checkLoginInfoValid(null)
        UserHost.waitFor(host) { !UserInfoManger.checkLogin() }
        assertEquals("", MMKVUtils.get("USER_INFO", ""))
    }
}
