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
import com.lanrania.lib_base.upload.huawei.HuaweiUploadUtils
import com.lanrania.lib_base.upload.oppo.OppoUploadUtils
import com.lanrania.lib_base.upload.vivo.VivoUploadUtils
import com.lanrania.lib_base.upload.xiaomi.XiaomiUploadUtils
import com.lanrania.module_host.MainActivity
import com.lanrania.stub.StubServer
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowBuild

@RunWith(AppTestRunner::class)
class GuiYinUploadUtilsTest {
    private val host = AppHost()
    private val server = AppHost.server()
    private val app get() = host.app()

    private val oaid = "1f0f18c3-151b-4678-a8fc-ac23a221eca6"

    /** This phone's OAID, as its OAID service (the Umeng stand-in) keeps it. */
    @Before
    fun device() {
        app.getSharedPreferences("umeng_oaid", Context.MODE_PRIVATE).edit().putString("oaid", oaid).commit()
    }

    /** The uploads that arrive after [before] of them, once there are [count]. */
    private fun uploads(before: Int, count: Int): List<StubServer.Record> {
        // Waits until at least count uploads have arrived after the first before ones.
        eventually("$count uploads") { server.uploads().size >= before + count }
        // The pause lets any further upload arrive, so the size check below also catches an upload
        // sent twice.
        Thread.sleep(200)
        // The list goes into the failure message, so a wrong count shows what actually arrived.
        return server.uploads().drop(before).also { assertEquals(it.toString(), count, it.size) }
    }

    /** A later open of the app, [hoursAgo] after the first. */
    private fun main(hoursAgo: Long = 0): MainActivity {
        MMKVUtils.save("FIRST_LAUNCH", false)
        // 3,600,000 ms is one hour, so main(49) moves the first launch back by 176,400,000 ms.
        MMKVUtils.save("FIRST_LAUNCH_TIME", System.currentTimeMillis() - hoursAgo * 3_600_000L)
        consent()
        // With FIRST_LAUNCH false and consent given, launching MainActivity directly makes this a
        // later open that skips the splash.
        return host.launch(Intent(app, MainActivity::class.java)) as MainActivity
    }

    @Test
    fun theFirstOpenAfterConsentReportsTheActivationWithTheDevicesOaid() {
        val before = server.uploads().size
        host.launch()
        host.tap("同意")
        host.current(MainActivity::class.java)
        // There is exactly one upload: the activation, sent as JSON to the user-monitor path.
        val body = uploads(before, 1)[0].also { assertEquals("/api/public/user-monitor", it.path) }
            .also { assertEquals("application/json", it.headers["content-type"]) }.json
        assertEquals("activate", body["data_type"].asString)
        assertEquals(oaid, body["oaid"].asString)
        assertEquals(app.packageName, body["app_pkg"].asString)
        assertEquals(2, body["channel"].asInt)
        // After sending the activation, the app marks the first launch as done.
        assertEquals(false, MMKVUtils.get("FIRST_LAUNCH", true))
    }

    @Test
    fun anActivationTheFirstOpenCouldNotSendIsSentAtTheNextOpen() {
        val main = main()
        // The OPPO brand lets the Oppo uploader report on this phone.
        ShadowBuild.setBrand("OPPO")
        val live = System.getProperty("app.server")
        // Instances built while app.server names port 1 on the local machine stand for a first
        // open without network. The singletons built after the property is restored use the live
        // server.
        System.setProperty("app.server", "http://127.0.0.1:1")
        val offline = listOf(HuaweiUploadUtils()::openAction, OppoUploadUtils()::openAction)
        System.setProperty("app.server", live)
        val online = listOf(HuaweiUploadUtils.instance::openAction, OppoUploadUtils.instance::openAction)
        for (i in 0..1) {
            // Clearing both keys makes each round a fresh first open.
            MMKVUtils.remove("FIRST_LAUNCH")
            MMKVUtils.remove("FIRST_LAUNCH_TIME")
            val before = server.uploads().size
            offline[i](main, app)
            // The offline open still records the first-launch time although its upload fails.
            eventually("the first open, without network") { MMKVUtils.get("FIRST_LAUNCH_TIME", 0L) > 0 }
            online[i](main, app)
            // The next open sends the missed activation exactly once: "activate" for Huawei and
            // "1" for Oppo.
            assertEquals(listOf("activate", "1")[i], uploads(before, 1)[0].json["data_type"].asString)
        }
    }

    @Test
    fun theDevicesOaidIsReadAfterConsentAndStandsForTheDevice() {
        consent()
        eventually("oaid") { GuiYinUploadUtils.getOAid() != null }
        assertEquals(oaid, GuiYinUploadUtils.getOAid())
        // With an OAID present, the device id is that OAID and no id of the app's own is stored.
        assertEquals(oaid, GuiYinUploadUtils.getOrGenerateDeviceId(GuiYinUploadUtils.getOAidSync(app)!!))
        assertEquals("no device id of its own", "", MMKVUtils.get(GuiYinUploadUtils.BACKUP_DEVICE_ID_KEY, ""))
    }

    @Test
    fun laterOpensReportOnlyTheNextDaysRetention() {
        val before = server.uploads().size
        // An open 49 hours after the first sends nothing; only the open at 25 hours below sends
        // "retain". So the single upload counted since before must come from that open.
        main(49).finish()
        host.settle()
        MMKVUtils.save("FIRST_LAUNCH_TIME", System.currentTimeMillis() - 25 * 3_600_000L)
        host.launch(Intent(app, MainActivity::class.java))
        assertEquals("retain", uploads(before, 1)[0].json["data_type"].asString)
    }

    @Test
    fun honorSendsJsonAndTheNextDaysRetentionOnce() {
        val main = main(49)
        // Lets the main() open finish its work before the first-launch time is moved.
        host.settle()
        MMKVUtils.save("FIRST_LAUNCH_TIME", System.currentTimeMillis() - 25 * 3_600_000L)
        val before = server.uploads().size
        HonorUploadUtils.instance.openAction(main, app)
        val retention = uploads(before, 1)[0]
        // Honor's retention uses data type 10003.
        assertEquals(10003, retention.json["data_type"].asInt)
        assertEquals("application/json", retention.headers["content-type"])
        // A second open in the same window must not send the retention again, checked after half a
        // second.
        HonorUploadUtils.instance.openAction(main, app)
        Thread.sleep(500)
        assertEquals(before + 1, server.uploads().size)
    }

    @Test
    fun registrationAndPaymentsGoToTheChannelsStoreInCents() {
        val main = main()
        val before = server.uploads().size
        GuiYinUploadUtils.registerAction(main, app)
        GuiYinUploadUtils.payAction(main, app, 68, "user-token")
        // The two uploads are sorted by data type, "paid" before "register", so the check does not
        // depend on their arrival order.
        val bodies = uploads(before, 2).map { it.json }.sortedBy { it["data_type"].asString }
        assertEquals("paid", bodies[0]["data_type"].asString)
        // 68 becomes 6800, the amount in cents.
        assertEquals(6800, bodies[0]["pay_amount"].asInt)
        assertEquals("register", bodies[1]["data_type"].asString)

        HonorUploadUtils.instance.payAction(main, app, 48, "user-token")
        val honor = uploads(before + 2, 1)[0]
        // Honor carries the user's token as a header, and 48 becomes 4800.
        assertEquals("user-token", honor.headers["token"])
        assertEquals(10004, honor.json["data_type"].asInt)
        assertEquals(4800, honor.json["pay_amount"].asInt)
        assertEquals(6, honor.json["channel"].asInt)
    }

    @Test
    fun oppoVivoAndXiaomiReportOnlyFromTheirOwnPhones() {
        val main = main()
        ShadowBuild.setBrand("vivo")
        ShadowBuild.setManufacturer("vivo")
        val before = server.uploads().size
        // On a vivo phone Oppo and Xiaomi send nothing, so the one upload is vivo's.
        OppoUploadUtils.instance.registerAction(main, app)
        XiaomiUploadUtils.getInstance().registerAction(main, app)
        VivoUploadUtils.instance.registerAction(main, app)
        val vivo = uploads(before, 1)[0].also { assertEquals("/api/public/convert-data", it.path) }.json
        assertEquals("REGISTER", vivo["cvType"].asString)
        assertEquals(oaid, vivo["userId"].asString)
        assertEquals("vivo", vivo["brand"].asString)
        assertEquals(1, vivo["channel"].asInt)

        ShadowBuild.setBrand("Redmi")
        ShadowBuild.setManufacturer("Xiaomi")
        // A Redmi brand with Xiaomi as manufacturer counts as Xiaomi's phone, and 12 becomes 1200.
        XiaomiUploadUtils.getInstance().payAction(main, app, 12)
        val xiaomi = uploads(before + 1, 1)[0].json
        assertEquals("APP_PAY", xiaomi["conv_type"].asString)
        assertEquals(1200, xiaomi["conv_weight"].asInt)
        assertEquals(7, xiaomi["channel"].asInt)

        ShadowBuild.setBrand("OPPO")
        ShadowBuild.setManufacturer("OPPO")
        // 28 becomes 2800 under payAmount, with data type 7.
        OppoUploadUtils.instance.payAction(main, app, 28)
        val oppo = uploads(before + 2, 1)[0].json
        assertEquals(7, oppo["data_type"].asInt)
        assertEquals(2800, oppo["payAmount"].asInt)
        assertEquals(4, oppo["channel"].asInt)
    }
}
