/*
 * Starts the app on an ordinary device, where ad experiments are on. It then adds a display, which
 * the app treats as the screen being recorded, and checks that ad experiments turn off.
 */
package com.lanrania.module_ad_switch_manager.control

import android.os.Looper
import com.lanrania.host.AppHost
import com.lanrania.host.AppTestRunner
import com.lanrania.module_ad_switch_manager.startApp
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDisplayManager

@RunWith(AppTestRunner::class)
class AdControlScreenRecordTest {

    @Test
    fun aDeviceWithoutLocalRiskTurnsAdsOffOnceTheScreenIsRecorded() {
        AppHost().startApp()
        assertTrue(GmAdManager.isUseAdExp)
        ShadowDisplayManager.addDisplay("w100dp-h100dp")
        // The display change is delivered through the main looper, so the looper is idled before
        // the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(GmAdManager.isUseAdExp)
    }
}
