/*
 * Installs a package that only the server's black list names into the shadow package manager, then
 * starts the app. It checks that ad experiments and the ad SDK stay off and that the splash goes
 * straight to the main screen with no splash ad. It also checks that the main activity is never
 * paused, so it is not started a second time with a new intent.
 */
package com.lanrania.module_ad_switch_manager.control

import android.app.Activity
import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Bundle
import com.lanrania.host.AppHost
import com.lanrania.host.AppTestRunner
import com.lanrania.module_host.MainActivity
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
        // The package is installed before startApp, so it is already present whenever the app
        // looks for it during the start.
        shadowOf(host.app().packageManager).installPackage(PackageInfo().apply {
            packageName = cheat
            applicationInfo = ApplicationInfo().apply { packageName = cheat }
        })
        val screens = host.recordScreens()
        var mainPauses = 0 // a second start of the main screen pauses it to hand it the new intent
        // This is a second listener beside recordScreens, whose callbacks only note creations. It
        // counts the pauses of MainActivity.
        host.app().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity) { if (activity is MainActivity) mainPauses++ }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        host.startApp()
        assertFalse(GmAdManager.isUseAdExp)
        assertFalse(AdControlManager.isInitAdSdk())
        assertEquals(listOf("SplashActivity", "MainActivity"), screens)
        // Zero pauses show that MainActivity was entered only once, not handed a second start.
        assertEquals(0, mainPauses)
    }
}
