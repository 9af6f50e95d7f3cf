package com.lanrania.module_ad_switch_manager

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.lanrania.host.AppHost
import com.lanrania.host.AppTestRunner
import com.lanrania.lib_base.mmkv.MMKVUtils
import com.lanrania.lib_base_ad.SimpleAdListener
import com.lanrania.module_ad_switch_manager.control.AdControlManager
import com.lanrania.module_host.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AppTestRunner::class)
class AdShowHelperTest {
    private val host = AppHost()
    private lateinit var main: MainActivity
    private lateinit var container: FrameLayout

    @Before
    fun start() {
        main = host.startApp()
        container = FrameLayout(main)
        main.findViewById<ViewGroup>(android.R.id.content).addView(container)
    }

    @Test
    fun aBannerPutsTheAdIntoTheContainerUntilTheUserDislikesIt() {
        AdShowHelper.loadBannerAd(main, "home_banner", false, container)
        // Loading is asynchronous, so host.until waits for the ad view to appear in the container.
        assertTrue(host.until { container.childCount == 1 })
        assertTrue(host.find("广告") != null)
        // Tapping × stands for the user disliking the ad, which empties the container.
        host.tap("×")
        assertEquals(0, container.childCount)
    }

    @Test
    fun aFeedAdPutsTheAdIntoTheContainer() {
        AdShowHelper.loadInformationFlowAd(main, "home_feed", false, container)
        assertTrue(host.until { container.childCount == 1 })
        assertTrue(host.find("广告") != null)
    }

    @Test
    fun aFullScreenVideoShowsPlaysAndClosesThroughTheCallersListener() {
        val first = mutableListOf<String>()
        AdShowHelper.loadFullInteractionAd(main, "full_video", false, recorder(first))
        assertTrue(host.until { "close" in first })
        // Events arrive in the order the video goes through them: shown, played to the end,
        // closed.
        assertEquals(listOf("show", "complete", "close"), first)
        // again on the same screen once the interval has passed: the new caller hears of it
        MMKVUtils.save("full_video", System.currentTimeMillis() - 61_000L)
        val second = mutableListOf<String>()
        AdShowHelper.loadFullInteractionAd(main, "full_video", false, recorder(second))
        assertTrue(host.until { "close" in second })
        // The first caller's list is unchanged, so the second showing never calls the first
        // listener.
        assertEquals(listOf("show", "complete", "close"), first)
    }

    /**
     * Records each callback as a word, so tests compare both the events and their order.
     */
    private fun recorder(events: MutableList<String>) = object : SimpleAdListener() {
        override fun onAdShow() { events += "show" }
        override fun onAdClose() { events += "close" }
        override fun onAdLoadError(errorMessage: String?) { events += "error" }
        override fun onVideoComplete() { events += "complete" }
        override fun onAdReward(rewardValue: String?, bundle: Bundle?) { events += "reward" }
    }

    @Test
    fun anAdOfATagSharedByTwoScreensPlaysForTheScreenThatAskedForIt() {
        val first = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val second = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val firstEvents = mutableListOf<String>()
        AdShowHelper.loadFullInteractionAd(first.get(), "full_first", false, recorder(firstEvents))
        assertTrue(host.until { "close" in firstEvents })
        // the second screen's video keeps playing when the first screen goes
        val secondEvents = mutableListOf<String>()
        AdShowHelper.loadFullInteractionAd(second.get(), "full_second", false, recorder(secondEvents))
        // Waiting for show makes sure the second video is playing before the first screen goes.
        assertTrue(host.until { "show" in secondEvents })
        first.pause().stop().destroy()
        assertTrue(host.until { "close" in secondEvents })
        // an interstitial of the same tag, asked for by the screen now in front of the stopped first one
        val tag = "shared_interaction"
        val third = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        AdSwitchManger.loadInteractionAd(third.get(), tag, recorder(mutableListOf()))
        // Settling lets the third screen's interstitial of the tag start before that screen is
        // paused and stopped.
        host.settle()
        third.pause().stop()
        val events = mutableListOf<String>()
        AdSwitchManger.loadInteractionAd(second.get(), tag, recorder(events))
        assertTrue(host.until { "close" in events })
        // The second screen, asking later with the same tag, gets the full show, complete, close
        // sequence on its own listener.
        assertEquals(listOf("show", "complete", "close"), events)
    }

    @Test
    fun aRewardVideoReportsOnlyAVerifiedRewardToTheLatestCallerOfItsTag() {
        val first = mutableListOf<String>()
        AdSwitchManger.loadRewardVideoAd(false, false, false, main, null, "reward_tag", recorder(first), false)
        assertTrue(host.until { "close" in first })
        assertEquals(listOf("show", "complete", "reward", "close"), first)
        val second = mutableListOf<String>()
        try {
            TTAdSdk.rewardVerified = false
            AdSwitchManger.loadRewardVideoAd(false, false, false, main, null, "reward_tag", recorder(second), false)
            assertTrue(host.until { "close" in second })
        } finally {
            TTAdSdk.rewardVerified = true
        }
        assertEquals(listOf("show", "complete", "close"), second)
        // The first listener heard nothing from the second video.
        assertEquals(4, first.size)
    }

    @Test
    fun anAdSpaceShowsOncePerIntervalAndNotAtAllWhenSwitchedOffOrUnknown() {
        // The first check on a key shows and records the time, and a second check right after is
        // refused.
        assertTrue(AdShowHelper.checkShowAd("banner", "k"))
        assertFalse(AdShowHelper.checkShowAd("banner", "k"))
        MMKVUtils.save("k", System.currentTimeMillis() - 61_000L)
        assertTrue(AdShowHelper.checkShowAd("banner", "k"))
        // A space the config does not know is never shown.
        assertFalse(AdShowHelper.checkShowAd("no_such_space", "k2"))
        val spaces = serverData("ad_space")
        // Turns the banner space's switch off in the server's data and reloads the config. The
        // data is restored afterwards, whatever happens.
        setServerData("ad_space", spaces.replace("\"space_name\":\"banner\",\"space_switch\":1", "\"space_name\":\"banner\",\"space_switch\":0"))
        try {
            host.reloadAdConfig()
            assertFalse(AdShowHelper.checkShowAd("banner", "k3"))
        } finally {
            setServerData("ad_space", spaces)
        }
    }

    @Test
    fun theSplashIdDependsOnHowManyIdsAreConfiguredAndOnAColdOrHotStart() {
        val config = AdSwitchManger.getAdConfig()!!
        val original = config.splashId
        // getSplashAdId is private, so it is called by reflection with 0 or 1 for the first or
        // second splash. AdShowHelper is an object and is passed as the receiver.
        val choose = AdShowHelper::class.java.getDeclaredMethod("getSplashAdId", Int::class.javaPrimitiveType)
            .apply { isAccessible = true }
        // ids -> cold first, cold second, hot first, hot second
        val expected = mapOf(
            "" to listOf("", "", "", ""),
            "a" to listOf("a", "a", "a", "a"),
            "a,b" to listOf("a", "a", "b", "b"),
            " a, b ,c" to listOf("a", "b", "c", "c"),
            "a,b,c,d" to listOf("a", "b", "c", "d"),
        )
        try {
            for ((ids, want) in expected) {
                config.splashId = ids
                // false means a cold start and true a hot one, set through setHomeActivityExist,
                // giving the four results in the table's order.
                val got = listOf(false, true).flatMap { hot ->
                    AdControlManager.setHomeActivityExist(hot)
                    listOf(0, 1).map { choose.invoke(AdShowHelper, it) as String }
                }
                // A worked case is " a, b ,c": the ids are trimmed, a cold start takes a then b,
                // and a hot start takes c for both.
                assertEquals(ids, want, got)
            }
        } finally {
            // Restores the config's ids and sets the home activity flag back to true.
            config.splashId = original
            AdControlManager.setHomeActivityExist(true)
        }
    }
}
