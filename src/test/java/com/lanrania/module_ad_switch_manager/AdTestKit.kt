package com.lanrania.module_ad_switch_manager

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lanrania.host.AppHost
import com.lanrania.lib_ad.reward.rewardManagerMap
import com.lanrania.lib_base.SwitchConfigUtils
import com.lanrania.lib_base.channel.ChannelUtils
import com.lanrania.module_host.MainActivity
import com.lanrania.module_host.R
import com.lanrania.module_host.SplashActivity

/** Runs the looper in short steps (background work answers in real time) until [done] or 30 s of clock pass. */
fun AppHost.until(done: () -> Boolean): Boolean {
    var clock = 0L
    // Counts 500 ms of looper clock per step, not wall time. The 20 ms sleep lets background
    // threads answer.
    while (clock < 30_000) {
        if (done()) return true
        settle(500)
        Thread.sleep(20)
        clock += 500
    }
    // One last check, so work finished in the final step still counts.
    return done()
}

/** A first start as a user makes it: the privacy dialog, 同意, then the main screen once the splash is over. */
fun AppHost.startApp(): MainActivity {
    launch()
    tap("同意")
    // The splash may take a while, and until waits out its timers.
    until { current() is MainActivity }
    return current(MainActivity::class.java)
}

/**
 * Runs [show], which may put up a reward video, and settles until lib_ad has taken the load (its interval check
 * goes through DataStore's IO thread, in real time) and the video is over.
 */
fun AppHost.settleRewardVideo(show: () -> Unit) {
    // The size is taken beforehand, so a map that already holds earlier entries does not end the
    // wait at once.
    val before = rewardManagerMap.size
    show()
    until { rewardManagerMap.size > before }
    settle()
}

/** A member of the server's data.json as JSON text (the server and its Gson live outside the sandbox). */
fun serverData(name: String): String {
    val data = AppHost.server().javaClass.getMethod("data").invoke(AppHost.server())
    return data.javaClass.getMethod("get", String::class.java).invoke(data, name).toString()
}

fun setServerData(name: String, json: String) {
    val server = AppHost.server()
    val data = server.javaClass.getMethod("data").invoke(server)
    // The server's classes come from its own class loader. Gson must be loaded through it, or add
    // would reject the element's type.
    val gson = server.javaClass.classLoader
    val element = Class.forName("com.google.gson.JsonParser", true, gson).getMethod("parseString", String::class.java).invoke(null, json)
    // Gson's add replaces an existing member of the same name.
    data.javaClass.getMethod("add", String::class.java, Class.forName("com.google.gson.JsonElement", true, gson)).invoke(data, name, element)
}

/** Fetches the ad config again from the server, as every cold start does. */
fun AppHost.reloadAdConfig() {
    var done = false
    // Uses the app's own network channel, as a real start does.
    SwitchConfigUtils.requestAdConfig(ChannelUtils.getNetChannel().toString()) { done = true }
    until { done }
}

/**
 * What the screens show, in order: the simple name of each activity created and "splash ad" each time an ad view is
 * put into a SplashActivity's ad container.
 */
fun AppHost.recordScreens(): MutableList<String> {
    val events = mutableListOf<String>()
    app().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            events += activity.javaClass.simpleName
        }

        // Post-created, so the layout holding adContainer already exists.
        override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) {
            if (activity !is SplashActivity) return
            activity.findViewById<FrameLayout>(R.id.adContainer).setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                override fun onChildViewAdded(parent: View, child: View) {
                    // One entry for every view added, so two ads give two entries.
                    events += "splash ad"
                }

                override fun onChildViewRemoved(parent: View, child: View) {}
            })
        }

        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    })
    return events
}
