package com.lanrania.lib_base

import android.os.Looper
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lanrania.lib_base.mmkv.MMKVUtils
import com.lanrania.module_host.MsApplication
import com.lanrania.stub.StubServer
import org.robolectric.Shadows.shadowOf

/** Waits (real time, running the main looper) until the app's background work makes [check] true. */
fun eventually(what: String, check: () -> Boolean) {
    // A wall-clock limit, because the work runs on real threads that idling the looper does not
    // drive.
    val end = System.currentTimeMillis() + 10_000
    while (!check()) {
        if (System.currentTimeMillis() > end) throw AssertionError("never happened: $what")
        // Runs what was posted to the main thread, so results delivered there become visible to
        // check.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/** Privacy consent given the way SplashActivity stores it and acts on it. */
fun consent() {
    MMKVUtils.save("FIRST_SHOW_PRIVACY", true)
    MsApplication.getContext()!!.initThirdSdk()
}

/** The body the server received (its Gson classes are outside the sandbox: read it through its text). */
val StubServer.Record.json: JsonObject
    get() = JsonParser.parseString(toString().substringAfter(' ')).asJsonObject
