package com.lanrania.module_ad_switch_manager.control

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import com.lanrania.host.AppHost
import com.lanrania.host.AppTestRunner
import com.lanrania.module_ad_switch_manager.recordScreens
import com.lanrania.module_ad_switch_manager.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class AdControlBlackAppTest {

    @Test
    fun anAppOnTheServersBlacklistKeepsAdsOffAndTheSplashGoesStraightToMain() {
        val host = AppHost()
        // on the server's black_list_app only, not on the app's own list
        val cheat = "com.cyjh.mobileanjian"
        shadowOf(host.app().packageManager).installPackage(PackageInfo().apply {
            packageName = cheat
            applicationInfo = ApplicationInfo().apply { packageName = cheat }
        })
        val screens = host.recordScreens()
        host.startApp()
        assertFalse(GmAdManager.isUseAdExp)
        assertFalse(AdControlManager.isInitAdSdk())
        assertEquals(listOf("SplashActivity", "MainActivity"), screens)
    }
}
