package com.lanrania.lib_base

import com.lanrania.host.AppHost
import com.lanrania.host.AppTestRunner
import com.lanrania.module_ad_switch_manager.control.AdControlManager
import com.lanrania.module_ad_switch_manager.recordScreens
import com.lanrania.module_host.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** ad_configs refuses while the app is under review: the app stays in its audit mode (a fresh JVM: it starts there). */
@RunWith(AppTestRunner::class)
class SwitchConfigAuditModeTest {
    private val host = AppHost()
    private val server = AppHost.server()

    @Test
    fun underReviewTheAppStartsWithoutAdsAndThePayWaysAloneDecideTheVipEntry() {
        server.setAuditMode(true)
        val screens = host.recordScreens()
        host.launch()
        host.tap("同意")
        host.current(MainActivity::class.java)
        assertEquals(listOf("SplashActivity", "MainActivity"), screens)
        assertTrue(SwitchConfigUtils.isAuditMode)
        assertNull(SwitchConfigUtils.adConfigEntity)
        assertFalse(AdControlManager.isInitAdSdk())
        // isShowUser turns true here with no ad config at all, from the pay ways the server
        // reports.
        eventually("pay ways decide") { SwitchConfigUtils.isShowUser() }

        server.setPayWays(0, 0)
        // Asking again after both pay ways are off must clear both flags and hide the entry.
        SwitchConfigUtils.preRequestConfig("3")
        eventually("pay ways off") { !SwitchConfigUtils.isShowWxPay && !SwitchConfigUtils.isShowAlPay }
        assertFalse(SwitchConfigUtils.isShowUser())
    }
}
