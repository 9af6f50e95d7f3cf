/*
 * Launches the app through the splash with an OAID the app treats as missing. It checks that the
 * app makes and stores an id of its own and reports no OAID. No attribution is sent, so the
 * activation stays pending.
 */
package com.lanrania.lib_base.upload

import android.content.Context
import com.lanrania.host.AppHost
import com.lanrania.host.AppTestRunner
import com.lanrania.lib_base.eventually
import com.lanrania.lib_base.mmkv.MMKVUtils
import com.lanrania.lib_base.upload.honor.HonorUploadUtils
import com.lanrania.module_host.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** A phone whose OAID service answers the all-zero id (ad tracking limited): a fresh JVM, OaidManager asks once. */
@RunWith(AppTestRunner::class)
class OaidManagerTest {
    private val host = AppHost()
    private val server = AppHost.server()

    @Test
    fun withoutAnOaidTheAppKeepsAnIdOfItsOwnAndReportsNoAttribution() {
        host.app().getSharedPreferences("umeng_oaid", Context.MODE_PRIVATE).edit()
            .putString("oaid", "00000000-0000-0000-0000-000000000000").commit()
        host.launch()
        host.tap("同意")
        host.current(MainActivity::class.java)
        // The backup id is written in the background after consent, so the test waits for it.
        eventually("own id") { MMKVUtils.get(GuiYinUploadUtils.BACKUP_DEVICE_ID_KEY, "").isNotEmpty() }
        val id = MMKVUtils.get(GuiYinUploadUtils.BACKUP_DEVICE_ID_KEY, "")
        // The generated id is 32 lowercase hex characters.
        assertTrue(id, id.matches(Regex("[0-9a-f]{32}")))
        assertNull(GuiYinUploadUtils.getOAid())
        // With no OAID, getOrGenerateDeviceId returns the stored id instead of making another.
        assertEquals(id, GuiYinUploadUtils.getOrGenerateDeviceId(GuiYinUploadUtils.getOAidSync(host.app()) ?: ""))

        eventually("first open handled") { MMKVUtils.get("FIRST_LAUNCH_TIME", 0L) > 0 }
        // Without an OAID, Honor's open sends nothing.
        HonorUploadUtils.instance.openAction(host.current(MainActivity::class.java), host.app())
        Thread.sleep(300)
        // No upload at all reached the server in this JVM, the first open's activation included,
        // and FIRST_LAUNCH stays true.
        assertEquals(emptyList<Any>(), server.uploads())
        assertTrue("the activation is still to send", MMKVUtils.get("FIRST_LAUNCH", true))
    }
}
