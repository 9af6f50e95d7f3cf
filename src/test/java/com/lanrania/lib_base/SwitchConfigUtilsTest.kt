package com.lanrania.lib_base

import com.lanrania.host.AppHost
import com.lanrania.host.AppTestRunner
import com.lanrania.lib_base.mmkv.MMKVUtils
import com.lanrania.lib_base.upload.GuiYinUploadUtils
import com.lanrania.module_host.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class SwitchConfigUtilsTest {
    private val host = AppHost()
    private val server = AppHost.server()

    /**
     * Restores the server's values for the next test in the same JVM: payment switch on, both pay
     * ways on, and three free uses of function1.
     */
    @After
    fun restoreServer() {
        server.setPaymentSwitch(1)
        server.setPayWays(1, 1)
        server.setFreeQuota("function1", 3)
    }

    @Test
    fun afterConsentTheAppUsesTheServersSwitches() {
        server.setFreeQuota("function1", 5)
        host.launch()
        host.tap("同意")
        host.current(MainActivity::class.java)
        // Waits for a quota of 5 rather than 3, so the config checked is the one served after this
        // test's change.
        eventually("config") { SwitchConfigUtils.isShowWxPay && SwitchConfigUtils.freeCountList.any { it.name == "function1" && it.time == 5 } }
        assertEquals("wx5f0c3d2a1b4e6789", SwitchConfigUtils.getWxKey())
        assertTrue(SwitchConfigUtils.isShowWxPay && SwitchConfigUtils.isShowAlPay)
        assertFalse(SwitchConfigUtils.isAuditMode)
        assertEquals(1, SwitchConfigUtils.adConfigEntity!!.payment_switch)
        assertEquals("click_model_function1", SwitchConfigUtils.adConfigEntity!!.ad_click_event[0].function_name)
        assertTrue(SwitchConfigUtils.isShowUser())
    }

    @Test
    fun freeUsesAreCountedPerFunctionAndEachIsReported() {
        server.setFreeQuota("function1", 2)
        val reported = server.freeTimeReports().size
        consent()
        eventually("free-count config") { SwitchConfigUtils.freeCountList.any { it.name == "function1" && it.time == 2 } }
        // With a quota of 2, the first two uses are free and the third is refused. The stored
        // count still reaches 3, so the refused use is counted too.
        assertEquals(listOf(true, true, false), List(3) { SwitchConfigUtils.checkFreeUse(1) })
        assertEquals(3, MMKVUtils.get<Int>("function1", 0))
        // Function 7 has no entry in the free-count list, so it is refused outright.
        assertFalse("no quota for this function", SwitchConfigUtils.checkFreeUse(7))
        // Each of the three calls on function 1 is reported, the refused one included.
        eventually("reports") { server.freeTimeReports().size == reported + 3 }
        val oaid = GuiYinUploadUtils.getOAid()!!
        for (report in server.freeTimeReports().drop(reported)) {
            assertEquals("function1", report.json["name"].asString)
            assertEquals(3, report.json["channel"].asInt)
            assertEquals(oaid, report.json["oaid"].asString)
            assertEquals(host.app().packageName, report.headers["appid"])
        }
    }

    @Test
    fun theVipEntryNeedsThePaymentSwitchAndAPayWay() {
        // Waits until the config in force shows isShowWxPay before the server is changed.
        eventually("pay ways") { SwitchConfigUtils.isShowWxPay }
        fun request() {
            var done = false
            SwitchConfigUtils.preRequestConfig("3")
            // request() returns only once requestAdConfig's callback has run, so each case below
            // reads flags set from the server's new values.
            SwitchConfigUtils.requestAdConfig("3") { done = true }
            eventually("ad config") { done }
        }
        server.setPaymentSwitch(0)
        request()
        assertFalse(SwitchConfigUtils.isShowUser())

        server.setPaymentSwitch(1)
        server.setPayWays(0, 0)
        request()
        eventually("pay ways off") { !SwitchConfigUtils.isShowWxPay && !SwitchConfigUtils.isShowAlPay }
        assertFalse(SwitchConfigUtils.isShowUser())

        server.setPayWays(0, 1)
        request()
        eventually("alipay on") { SwitchConfigUtils.isShowAlPay }
        assertFalse(SwitchConfigUtils.isShowWxPay)
        // One pay way alone, isShowAlPay, is enough for the entry while the payment switch is on.
        assertTrue(SwitchConfigUtils.isShowUser())
    }
}
