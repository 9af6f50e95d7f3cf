/*
 * Sets the build brand to one on the risk list before the app starts. It checks that the ad SDK
 * stays off and the splash goes straight to main, and that the server gets exactly one
 * suspected-device report carrying that brand and the app's package id.
 */
package com.lanrania.module_ad_switch_manager.control

import com.lanrania.host.AppHost
import com.lanrania.host.AppTestRunner
import com.lanrania.module_ad_switch_manager.recordScreens
import com.lanrania.module_ad_switch_manager.startApp
import com.lanrania.module_ad_switch_manager.until
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowBuild

@RunWith(AppTestRunner::class)
class AdControlLocalRiskTest {

    @Test
    fun aDeviceOfABrandOnTheRiskListKeepsAdsOffAndIsReportedAsSuspected() {
        ShadowBuild.setBrand("mumu")
        val host = AppHost()
        val screens = host.recordScreens()
        host.startApp()
        assertFalse(AdControlManager.isInitAdSdk())
        assertEquals(listOf("SplashActivity", "MainActivity"), screens)
        // The report reaches the server in the background, so the test polls for it.
        assertTrue(host.until { AppHost.server().suspectedDevices().isNotEmpty() })
        val report = AppHost.server().suspectedDevices().single().toString()
        assertTrue(report, report.contains("\"brand\":\"mumu\"") && report.contains("\"packageId\":\"${host.app().packageName}\""))
    }
}
