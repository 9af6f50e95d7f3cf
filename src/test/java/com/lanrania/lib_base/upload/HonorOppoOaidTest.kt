/*
 * On a phone whose OAID begins with "A", registers through Honor, Oppo and GuiYinUploadUtils. Only
 * GuiYinUploadUtils may send, once, with that OAID unchanged.
 */
package com.lanrania.lib_base.upload

import android.content.Context
import android.content.Intent
import com.lanrania.host.AppHost
import com.lanrania.host.AppTestRunner
import com.lanrania.lib_base.consent
import com.lanrania.lib_base.eventually
import com.lanrania.lib_base.json
import com.lanrania.lib_base.mmkv.MMKVUtils
import com.lanrania.lib_base.upload.honor.HonorUploadUtils
import com.lanrania.lib_base.upload.oppo.OppoUploadUtils
import com.lanrania.module_host.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowBuild

/** A phone whose OAID starts with "A" (a fresh JVM, OaidManager asks once). */
@RunWith(AppTestRunner::class)
class HonorOppoOaidTest {
    private val host = AppHost()
    private val server = AppHost.server()

    @Test
    fun honorAndOppoDoNotReportOaidsStartingWithA() {
        val oaid = "A7f0c2d1-5e6b-4abc-9def-1234567890ab"
        host.app().getSharedPreferences("umeng_oaid", Context.MODE_PRIVATE).edit().putString("oaid", oaid).commit()
        // Marks this as a later open, so launching MainActivity sends no activation.
        MMKVUtils.save("FIRST_LAUNCH", false)
        consent()
        val main = host.launch(Intent(host.app(), MainActivity::class.java)) as MainActivity
        // With the OPPO brand set, the brand check cannot be why Oppo stays silent.
        ShadowBuild.setBrand("OPPO")
        HonorUploadUtils.instance.registerAction(main, host.app())
        OppoUploadUtils.instance.registerAction(main, host.app())
        GuiYinUploadUtils.registerAction(main, host.app())
        // Waits for the expected upload, then pauses so any upload from Honor or Oppo would also
        // have arrived before the count.
        eventually("huawei upload") { server.uploads().isNotEmpty() }
        Thread.sleep(300)
        val uploads = server.uploads()
        // Exactly one upload arrived in this JVM: GuiYinUploadUtils' register, carrying the OAID
        // as written.
        assertEquals(uploads.toString(), 1, uploads.size)
        assertEquals("register", uploads[0].json["data_type"].asString)
        assertEquals(oaid, uploads[0].json["oaid"].asString)
    }
}
