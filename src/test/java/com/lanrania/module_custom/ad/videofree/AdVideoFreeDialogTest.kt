/*
 * Covers the free-time dialogs. A watched reward video in AdVideoFreeDialog stores about a day of
 * free time, which a reopened dialog shows as claimed and counting down. Once the stored time is
 * more than a day old, the finish dialog offers a video again. Only a video played to its end adds
 * the time and closes that dialog, and a further tap then opens the already-claimed dialog.
 */
package com.lanrania.module_custom.ad.videofree

import android.view.View
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.lanrania.host.AppHost
import com.lanrania.host.AppTestRunner
import com.lanrania.lib_base.mmkv.MMKVUtils
import com.lanrania.module_ad_switch_manager.settleRewardVideo
import com.lanrania.module_ad_switch_manager.startApp
import com.lanrania.module_custom.R
import com.lanrania.module_host.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class AdVideoFreeDialogTest {
    private val host = AppHost()
    private lateinit var main: MainActivity

    @Before
    fun start() {
        main = host.startApp()
    }

    @Test
    fun watchingTheVideoInTheFreeTimeDialogAddsADayOfFreeTimeWhichTheDialogThenCountsDown() {
        val dialog = AdVideoFreeDialog()
        dialog.show(main.supportFragmentManager, "free")
        host.settle()
        assertNotNull(host.find("未领取"))
        host.settleRewardVideo { dialog.binding.ivToVideo.performClick() }
        assertNull(host.find("未领取"))
        val free = AdVideoFreeUtils.getVideoFreeData()
        assertTrue(free.isLookVideo)
        // Just after the claim, the time left is at most 24 h and still above 23 h.
        assertTrue(free.time in 23 * 3_600_000L..24 * 3_600_000L)

        AdVideoFreeDialog().show(main.supportFragmentManager, "free")
        host.settle()
        assertNotNull(host.find("已领取"))
        // In the first minute after the claim, the countdown reads 23:59.
        assertTrue(host.texts(), host.texts().contains(" | 23:59:"))
    }

    @Test
    fun whenTheFreeTimeIsOverTheFinishDialogOffersAnotherVideoAndOnlyAWatchedOneAddsTheTime() {
        // Back-dating the reward time by one day and 1 ms puts the free time just past its end.
        MMKVUtils.save("VIDEO_FREE_REWARD_TIME", System.currentTimeMillis() - 24 * 3_600_000L - 1)
        assertFalse(AdVideoFreeUtils.getVideoFreeData().isLookVideo)
        var closed = 0
        val finish = AdVideoFreeFinishDialog()
        finish.setOnDismissListener(object : AdVideoFreeFinishDialog.OnDismissListener {
            override fun onDismiss() { closed++ }
        })
        finish.show(main.supportFragmentManager, "finish")
        host.settle()
        val again = finish.requireView().findViewById<View>(R.id.ivToVideo)
        try {
            TTAdSdk.rewardVideoPlaysToEnd = false
            host.settleRewardVideo { again.performClick() }
        } finally {
            TTAdSdk.rewardVideoPlaysToEnd = true
        }
        assertFalse(AdVideoFreeUtils.getVideoFreeData().isLookVideo)
        // A video cut short neither adds time nor closes the finish dialog.
        assertEquals(0, closed)

        host.settleRewardVideo { again.performClick() }
        assertTrue(AdVideoFreeUtils.getVideoFreeData().isLookVideo)
        // The watched video fires the dismiss listener once and removes the dialog.
        assertEquals(1, closed)
        assertFalse(finish.isAdded)

        // still free: a further tap only says it is already claimed
        val dialog = AdVideoFreeDialog()
        dialog.show(main.supportFragmentManager, "free")
        host.settle()
        dialog.binding.ivToVideo.performClick()
        host.settle()
        assertNotNull(main.supportFragmentManager.findFragmentByTag("AdVideoFreeAlreadyDialog"))
        // The free-time dialog stays open under the already-claimed dialog.
        assertTrue(dialog.isAdded)
    }
}
