package com.rz.lib_user

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.lanrania.host.AppHost
import com.lanrania.lib_base.consent
import com.lanrania.lib_base.entity.LoginEntity
import com.lanrania.module_host.MainActivity
import org.robolectric.shadows.ShadowToast
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayInputStream
import java.net.HttpURLConnection
import java.net.URL

/** What the user-area tests share: consent as the splash stores it, a signed-in session, the latest toast. */
object UserHost {

    /** MainActivity on its 我的 tab, after consent. */
    fun mine(host: AppHost): MainActivity {
        // Consent is stored the way the splash stores it, so MainActivity opens straight away.
        consent()
        host.launch(Intent(host.app(), MainActivity::class.java))
        host.tap("我的")
        return host.current(MainActivity::class.java)
    }

    /** Signs [phone] in on the stand-in and stores the session as a login does; a VIP has a paid order of 永久会员. */
    fun signIn(phone: String, vip: Boolean = false): String {
        val token = AppHost.server().login(phone)
        // The purchase happens before the session is stored, so the server already has the paid
        // order.
        if (vip) buyForever(token)
        // vip_type is 1 for a VIP and 0 otherwise.
        val json = """{"token":"$token","user_info":{"phone":"$phone","vip_info":{"vip_type":${if (vip) 1 else 0}}}}"""
        UserInfoManger.saveLoginInfo(GsonUtils.fromJson(json, LoginEntity::class.java))
        return token
    }

    /** The user of [token] buys 永久会员 on the stand-in (a pre-order the test marks paid). */
    fun buyForever(token: String) {
        val c = URL(AppHost.server().url() + "/api/v1/pay/preOrder").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Authorization", "Bearer $token")
        c.outputStream.use { it.write("""{"pay_channel":2,"market_channel":0,"goods_id":1}""".toByteArray()) }
        // Reading the body waits for the server's answer, so the pre-order exists before orders()
        // is read.
        c.inputStream.readBytes()
        // This assumes the newest order on the server is the one just placed.
        AppHost.server().markPaid(AppHost.server().orders().last().id)
    }

    /** Settles until [done] holds: background work (a first DataStore read, an upload) may outlast one settle. */
    fun waitFor(host: AppHost, done: () -> Boolean) {
        // Up to 100 rounds of 50 ms sleep and a settle, at least 5 s of wall-clock time.
        repeat(100) {
            if (done()) return
            Thread.sleep(50)
            host.settle()
        }
        throw AssertionError("never happened: " + host.describe())
    }

    /** The latest toast's text (utilcode's ToastUtils may put it in its own view). */
    fun toast(): String? {
        val toast = ShadowToast.getLatestToast() ?: return null
        val text = ShadowToast.getTextOfLatestToast()
        // When the toast uses a custom view, the shadow's text is empty, so the first TextView
        // inside it is used instead.
        if (!text.isNullOrEmpty()) return text
        return texts(toast.view).firstOrNull()
    }

    private fun texts(v: View?): List<String> = when (v) {
        null -> emptyList()
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Scrolls [list] to [position], as a user's swipe does, so the row is laid out. */
    fun scrollTo(host: AppHost, list: RecyclerView, position: Int) {
        list.scrollToPosition(position)
        host.settle()
    }

    /** The system's permission dialog answers the app's last request: granted or denied. */
    fun answerPermissions(host: AppHost, granted: Boolean) {
        val activity = host.current()
        // !! fails the test if the app asked for no permission.
        val request = shadowOf(activity).lastRequestedPermission!!
        val perms = request.requestedPermissions
        // The permissions are granted before the callback, so any check made inside it already
        // sees them granted.
        if (granted) shadowOf(host.app()).grantPermissions(*perms)
        // Every requested permission gets the same answer.
        val result = IntArray(perms.size) { if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
        activity.onRequestPermissionsResult(request.requestCode, perms, result)
        host.settle()
    }

    /**
     * Taps [text], which starts an activity of another app (the gallery picker, the settings screen, the system's
     * permission dialog), and returns its intent: the host starts only the app's own activities.
     */
    fun tapOut(host: AppHost, text: String): Intent {
        host.tap(text)
        // Only the latest intent sent outside the app is returned.
        return host.outside().last()
    }

    /** The gallery picker answers the app's last request with a picture it serves as [uri]. */
    fun pick(host: AppHost, picker: Intent, uri: Uri, bytes: ByteArray) {
        shadowOf(host.app().contentResolver).registerInputStream(uri, ByteArrayInputStream(bytes))
        // The result is matched to the picker's intent, as if the picker had answered.
        shadowOf(host.current()).receiveResult(picker, Activity.RESULT_OK, Intent().setData(uri))
        host.settle()
    }

    /** The backend's answer code for users/getUserInfo with this session token. */
    fun userInfoCode(token: String): Int {
        val c = URL(AppHost.server().url() + "/api/v1/users/getUserInfo").openConnection() as HttpURLConnection
        c.setRequestProperty("Authorization", "Bearer $token")
        val body = c.inputStream.bufferedReader().readText()
        // Takes the first "code": followed by digits. A space after the colon or a missing code
        // fails at !!.
        return Regex("\"code\":(\\d+)").find(body)!!.groupValues[1].toInt()
    }
}
