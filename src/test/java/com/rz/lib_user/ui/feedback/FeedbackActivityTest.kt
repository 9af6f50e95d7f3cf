/*
 * Reaches the feedback screen from the 我的 tab and checks its type list, its input refusals and a
 * full submission. The listed types are compared with feedback_types in data.json, read from the
 * stub.dir property or stubs/server. The submit test grants media permissions up front, so the
 * picture comes straight from the picker through UserHost.tapOut and UserHost.pick. It then
 * inspects the request body the server recorded.
 */
package com.rz.lib_user.ui.feedback

import android.Manifest
import android.net.Uri
import android.util.Base64
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.lanrania.host.AppHost
import com.lanrania.host.AppTestRunner
import com.lanrania.lib_base.json
import com.lanrania.module_host.MainActivity
import com.rz.lib_user.R
import com.rz.lib_user.UserHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Feedback from the 我的 tab, with a picture from the gallery behind its permission. */
@RunWith(AppTestRunner::class)
class FeedbackActivityTest {
    private val host = AppHost()
    private val server = AppHost.server()

    private fun feedback(): FeedbackActivity {
        val main = UserHost.mine(host)
        // 意见反馈 sits low in the tab's list, so the list is scrolled to position 4 before the tap.
        UserHost.scrollTo(host, main.findViewById<RecyclerView>(R.id.rvContent)!!, 4)
        host.tap("意见反馈")
        return host.current(FeedbackActivity::class.java)
    }

    private fun type(id: Int, text: String) {
        host.current().findViewById<EditText>(id)!!.setText(text)
    }

    @Test
    fun theTypesFromTheServerAreListed() {
        feedback()
        val data = JSONObject(File(System.getProperty("stub.dir", "stubs/server"), "data.json").readText())
        val types = data.getJSONArray("feedback_types")
        for (i in 0 until types.length()) {
            assertTrue(host.texts(), host.texts().contains(types.getJSONObject(i).getString("feedback_type")))
        }
    }

    @Test
    fun submitRefusals() {
        feedback()
        // Counting recorded feedback first lets the final assertion show that none of the three
        // refused taps reached the server.
        val sent = server.feedback().size
        host.tap("提交")
        assertEquals("请输入反馈内容", UserHost.toast())
        type(R.id.etFeedbackContent, "听故事时没有声音")
        host.tap("提交")
        assertEquals("请选择反馈类型", UserHost.toast())
        // The checks run in order: content, then type, then phone. Each step fills only the field
        // the previous toast asked for.
        host.tap("功能异常")
        type(R.id.etPhotoNumber, "12345")
        host.tap("提交")
        assertEquals("请输入正确的手机号", UserHost.toast())
        assertEquals(sent, server.feedback().size)
    }

    @Test
    fun aSubmitWithTypeTextAndPictureReachesTheServer() {
        // With both media permissions already granted, tapping 添加图片 goes to the gallery picker
        // without a permission dialog.
        shadowOf(host.app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val activity = feedback()
        // Any bytes serve here, since the test only checks that they come back Base64-encoded with
        // NO_WRAP in feed_back_img.
        val picture = byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47, 1, 2, 3, 4)
        val picker = UserHost.tapOut(host, "添加图片")
        UserHost.pick(host, picker, Uri.parse("content://media/external/images/media/7"), picture)
        // The picture is handled in the background, so the test waits until the photo list holds
        // one item before submitting.
        UserHost.waitFor(host) { activity.findViewById<RecyclerView>(R.id.rvPhoto)!!.adapter!!.itemCount == 1 }
        host.tap("支付问题")
        type(R.id.etFeedbackContent, "付款后没有开通会员")
        type(R.id.etPhotoNumber, "13500000001")
        host.tap("提交")
        // Submitting finishes in the background, so the test waits for the toast. On success, the
        // feedback screen closes back to MainActivity.
        UserHost.waitFor(host) { UserHost.toast() != null }
        assertEquals("提交成功，感谢您的反馈", UserHost.toast())
        assertEquals(MainActivity::class.java, host.current()::class.java)
        val body = server.feedback().last().json
        assertEquals(3, body["feedback_type"].asInt)
        assertEquals("付款后没有开通会员", body["content"].asString)
        assertEquals("13500000001", body["phone"].asString)
        assertEquals(Base64.encodeToString(picture, Base64.NO_WRAP), body["feed_back_img"].asString)
    }
}
