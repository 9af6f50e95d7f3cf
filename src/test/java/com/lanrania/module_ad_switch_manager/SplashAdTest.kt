/*
 * Runs the splash ad flow through the whole app in the test host. On a cold start the ad SDK stays
 * off until consent is tapped, and the splash screen then shows its ads before the main screen. On
 * a return from the background, a hot splash ad is shown and the same main activity instance comes
 * back.
 */
package com.lanrania.module_ad_switch_manager

import com.lanrania.host.AppHost
import com.lanrania.host.AppTestRunner
import com.lanrania.module_ad_switch_manager.control.AdControlManager
import com.lanrania.module_host.MainActivity
import com.lanrania.module_host.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class SplashAdTest {

    @Test
    fun coldStartInitialisesTheAdSdkAfterConsentAndShowsTheSplashAdBeforeMain() {
        val host = AppHost()
        val screens = host.recordScreens()
        host.launch()
        assertFalse(AdControlManager.isInitAdSdk())
        host.find("同意")!!.performClick()
        // The splash activity can be current before its skip button exists, so the wait checks for
        // both.
        assertTrue(host.until { host.current() is SplashActivity && host.find("跳过") != null })
        assertTrue(AdControlManager.isInitAdSdk())
        host.tap("跳过")
        assertTrue(host.until { host.current() is MainActivity })
        assertEquals("SplashActivity", screens.first())
        // three splash ids: a second splash follows the first on a cold start
        assertEquals(listOf("SplashActivity", "splash ad", "splash ad", "MainActivity"), screens)
    }

    @Test
    fun returnFromBackgroundShowsTheHotSplashAdThenTheSameMainScreen() {
        val host = AppHost()
        val main = host.startApp()
        // Recording starts after startApp, so the list holds only what the return from the
        // background puts up.
        val screens = host.recordScreens()
        host.background()
        host.foreground()
        assertEquals(listOf("SplashActivity", "splash ad"), screens)
        assertSame(main, host.current())
    }
}
