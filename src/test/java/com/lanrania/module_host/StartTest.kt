/*
 * Checks the app's start: the consent terms on the splash at a first start, and closing on
 * refusal. It also checks skipping the terms once agreed, the four tabs of MainActivity and
 * switching between them. Finally, it checks that recreating the main screen records MainActivity
 * alone. startApp and recordScreens come from the ad switch module's test helpers, not the story
 * ones.
 */
package com.lanrania.module_host

import com.lanrania.host.AppHost
import com.lanrania.host.AppTestRunner
import com.lanrania.module_ad_switch_manager.recordScreens
import com.lanrania.module_ad_switch_manager.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class StartTest {
    private val host = AppHost()

    @Test
    fun firstStartAsksConsentThenReachesTheFourTabs() {
        host.launch()
        host.current(SplashActivity::class.java)
        assertTrue(host.texts(), host.texts().contains("用户协议与隐私政策"))
        host.tap("同意")
        host.current(MainActivity::class.java)
        for (tab in listOf("首页", "分类", "书架", "我的")) assertTrue(host.texts(), host.find(tab) != null)
        assertTrue(host.texts(), host.texts().contains("一起发现好故事"))
    }

    @Test
    fun refusingConsentClosesTheApp() {
        host.launch()
        host.tap("不同意")
        // Refusing finishes the app's screens, so there is no current activity.
        assertNull(host.describe(), host.current())
    }

    @Test
    fun secondStartSkipsTheConsent() {
        host.launch()
        host.tap("同意")
        host.current()!!.finish() // the process ends; the next start is a cold one
        host.settle()
        host.launch()
        // The agreement is kept, so the next launch goes on without the terms.
        assertFalse(host.texts(), host.texts().contains("用户协议与隐私政策"))
        host.current(MainActivity::class.java)
    }

    @Test
    fun turningTheDeviceShowsNoHotSplashAd() {
        host.startApp()
        val screens = host.recordScreens()
        host.current()!!.recreate() // a configuration change: the screen is stopped and made anew
        host.settle()
        // The recreated screen is recorded as MainActivity only, with no splash screen shown
        // before it.
        assertEquals(listOf("MainActivity"), screens)
    }

    @Test
    fun tabsSwitch() {
        host.launch()
        host.tap("同意")
        host.tap("分类")
        assertFalse(host.texts(), host.texts().contains("一起发现好故事"))
        assertTrue(host.texts(), host.texts().contains("好习惯"))
        host.tap("我的")
        assertTrue(host.texts(), host.texts().contains("关于我们"))
        assertFalse(host.texts(), host.texts().contains("好习惯"))
        host.tap("首页")
        assertEquals(true, host.texts().contains("一起发现好故事"))
    }
}
