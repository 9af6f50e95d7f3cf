/*
 * Drives AdSimpleUtils and AdShowHelper from the main screen of an app started fresh by start().
 * It covers an interstitial that runs the caller's action after it, a reward video that rewards
 * only a full play, and a VIP for whom ads are skipped and actions run at once. It also covers the
 * click-count gate fed by the server's ad_click_event list and the pay gate. Tests that change the
 * server's data or payment switch put it back in finally, so later tests see the defaults.
 */
package com.lanrania.module_custom.ad

import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.lanrania.host.AppHost
import com.lanrania.host.AppTestRunner
import com.lanrania.lib_ad.interstitial.interstitialManagerMap
import com.lanrania.lib_base.mmkv.MMKVUtils
import com.lanrania.lib_base_ad.SimpleAdListener
import com.lanrania.module_ad_switch_manager.AdShowHelper
import com.lanrania.module_ad_switch_manager.reloadAdConfig
import com.lanrania.module_ad_switch_manager.serverData
import com.lanrania.module_ad_switch_manager.setServerData
import com.lanrania.module_ad_switch_manager.settleRewardVideo
import com.lanrania.module_ad_switch_manager.startApp
import com.lanrania.module_ad_switch_manager.until
import com.lanrania.module_ad_switch_manager.utils.AdFunClickUtils
import com.lanrania.module_host.MainActivity
import com.rz.lib_user.UserHost
import com.rz.lib_user.UserInfoManger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class AdSimpleUtilsTest {
    private val host = AppHost()
    private lateinit var main: MainActivity

    @Before
    fun start() {
        main = host.startApp()
    }

    @Test
    fun anInterstitialShowsAndThenRunsTheCallersAction() {
        var ran = 0
        AdSimpleUtils.showHalfInteractionAd(main) { ran++ }
        // The action waits for the ad, so right after the call it has not run.
        assertEquals(0, ran)
        assertTrue(host.until { ran == 1 })
        assertTrue(interstitialManagerMap.containsKey("MainActivity_half_interaction"))
        // on the same screen once the interval has passed: this caller's action, not the first one's
        MMKVUtils.save("MainActivity_half_interaction", System.currentTimeMillis() - 61_000L)
        var second = 0
        // The back-dated show time lets this call show an ad, so this action too waits for the ad.
        AdSimpleUtils.showHalfInteractionAd(main) { second++ }
        assertEquals(0, second)
        assertTrue(host.until { second == 1 })
        assertEquals(1, ran)
    }

    @Test
    fun aRewardVideoGrantsTheRewardOnlyWhenWatchedToTheEnd() {
        var granted = 0
        try {
            // The flag makes the SDK's video stop before its end. finally restores it, so a
            // failing assert cannot carry the flag into later tests.
            TTAdSdk.rewardVideoPlaysToEnd = false
            host.settleRewardVideo { AdSimpleUtils.showIncentiveVideoAd(main) { granted++ } }
            assertEquals(0, granted)
        } finally {
            TTAdSdk.rewardVideoPlaysToEnd = true
        }
        host.settleRewardVideo { AdSimpleUtils.showIncentiveVideoAd(main) { granted++ } }
        assertEquals(1, granted)
    }

    @Test
    fun aVipGetsNoAdAndHisActionsRunAtOnce() {
        // This is a VIP sign-in. finally clears the login, so the next test starts signed out.
        UserHost.signIn("13800000021", vip = true)
        try {
            assertTrue(UserInfoManger.checkVip())
            var ran = 0
            AdSimpleUtils.showHalfInteractionAd(main) { ran++ }
            AdSimpleUtils.showIncentiveVideoAd(main) { ran++ }
            AdSimpleUtils.checkShowPayAndIncentiveVideoAdAfterDialog(main, 1) { ran++ }
            assertEquals(3, ran)
            val container = FrameLayout(main)
            main.findViewById<ViewGroup>(android.R.id.content).addView(container)
            var shown = 0
            AdShowHelper.loadBannerAd(main, "vip_banner", UserInfoManger.checkVip(), container)
            AdShowHelper.loadInformationFlowAd(main, "vip_feed", UserInfoManger.checkVip(), container)
            AdShowHelper.loadFullInteractionAd(main, "vip_full", UserInfoManger.checkVip(), object : SimpleAdListener() {
                override fun onAdShow() { shown++ }
            })
            host.settle()
            // No banner or feed view was added and no full-screen ad showed, while each of the
            // three actions ran once.
            assertEquals(0, container.childCount)
            assertEquals(0, shown)
            assertEquals(3, ran)
        } finally {
            UserInfoManger.clearLoginInfo()
        }
    }

    @Test
    fun theClickCountGateShowsTheAdOnTheFirstClickThenOnceTheConfiguredCountIsPassed() {
        // function1: switch on, the first click shows the ad, then only once more than 2 further clicks are counted
        val atOnce = (1..5).map {
            var ran = false
            AdSimpleUtils.checkShowIncentiveVideoAd(main, 1) { ran = true }
            // This records whether the action ran during the call itself, with no ad shown first.
            // The test then waits for the action either way.
            val immediate = ran
            assertTrue(host.until { ran })
            immediate
        }
        // Click 1 shows the ad first (false), and clicks 2 to 4 run at once (true). After those 3
        // further clicks are counted, click 5 shows the ad again (false).
        assertEquals(listOf(false, true, true, true, false), atOnce)
        // The current entry is kept as JSON text, so finally can write it back.
        val events = serverData("ad_click_event")
        setServerData("ad_click_event", """[
            {"function_name":"click_model_function2","function_click_switch":1,"first_click":2,"click_times":1},
            {"function_name":"click_model_function3","function_click_switch":0,"first_click":1,"click_times":0}]""")
        try {
            // The new list only takes effect once the config is fetched again.
            host.reloadAdConfig()
            // first click off: no ad until more than 1 click has been counted
            assertEquals(listOf(false, false, true), (1..3).map { AdFunClickUtils.checkShowAd(2) })
            // Function 3 has its switch at 0, so it gets no ad.
            assertEquals(false, AdFunClickUtils.checkShowAd(3))
            // Function 1 is no longer in the list, so it gets no ad either.
            assertEquals(false, AdFunClickUtils.checkShowAd(1))
        } finally {
            setServerData("ad_click_event", events)
        }
    }

    @Test
    fun thePayGateLetsTheFreeUsesThroughThenOffersVipOrWithPaymentOffAVideo() {
        var ran = 0
        // The first three uses pass the gate and run at once.
        repeat(3) { AdSimpleUtils.checkShowPayAndIncentiveVideoAdAfterDialog(main, 1) { ran++ } }
        assertEquals(3, ran)
        AdSimpleUtils.checkShowPayAndIncentiveVideoAdAfterDialog(main, 1) { ran++ }
        host.settle()
        // The fourth use puts up a dialog with the VIP offer instead of running the action.
        assertNotNull(host.find("立即开通"))
        assertEquals(3, ran)
        // With payments off, the gate offers a video instead. finally turns payments back on.
        AppHost.server().setPaymentSwitch(0)
        try {
            host.reloadAdConfig()
            AdSimpleUtils.checkShowPayAndIncentiveVideoAdAfterDialog(main, 1) { ran++ }
            host.settle()
            // Watching the video from the dialog runs the held action, which brings the count to
            // 4.
            host.settleRewardVideo { host.tap("观看视频") }
            assertEquals(4, ran)
        } finally {
            AppHost.server().setPaymentSwitch(1)
        }
    }
}
