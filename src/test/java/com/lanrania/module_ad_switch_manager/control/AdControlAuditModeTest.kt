package com.lanrania.module_ad_switch_manager.control

import com.lanrania.host.AppHost
import com.lanrania.host.AppTestRunner
import com.lanrania.lib_base.SwitchConfigUtils
import com.lanrania.module_ad_switch_manager.recordScreens
import com.lanrania.module_ad_switch_manager.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class AdControlAuditModeTest {

    @Test
    fun inAuditModeTheAdSdkStaysOffAndTheSplashGoesStraightToMain() {
        AppHost.server().setAuditMode(true)
        val host = AppHost()
        val screens = host.recordScreens()
        host.startApp()
        assertTrue(SwitchConfigUtils.isAuditMode)
        assertFalse(AdControlManager.isInitAdSdk())
        assertEquals(listOf("SplashActivity", "MainActivity"), screens)
    }
}
