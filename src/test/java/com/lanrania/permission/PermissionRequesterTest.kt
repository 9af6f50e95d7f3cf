package com.lanrania.permission

import android.Manifest
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.provider.Settings
import com.lanrania.host.AppHost
import com.lanrania.host.AppTestRunner
import com.rz.lib_user.UserHost
import com.rz.lib_user.ui.AboutUsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** PermissionRequester's preview, tip-mask and after dialogs, its answers and its denial cooldown. */
@RunWith(AppTestRunner::class)
class PermissionRequesterTest {
    private val host = AppHost()
    /**
     * Counts how many times the requested action ran.
     */
    private var granted = 0

    /**
     * Each call opens a new AboutUsActivity, so a dialog left on an earlier screen cannot answer
     * for this one.
     */
    private fun screen() = host.launch(Intent(host.app(), AboutUsActivity::class.java)) as AboutUsActivity

    /** Asks for the camera from a fresh screen; [shows] is the dialog expected (after the cooldown read). */
    private fun camera(tag: String, shows: String?) {
        PermissionRequester.requestCamera(screen(), tag = tag) { granted++ }
        // A null [shows] means no dialog is expected, so one settle is enough.
        if (shows != null) UserHost.waitFor(host) { host.texts().contains(shows) } else host.settle()
    }

    /** 同意 in the preview: the system's permission dialog opens. */
    private fun agree() {
        // This action is the intent behind the system's permission dialog.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", UserHost.tapOut(host, "同意").action)
    }

    @Test
    fun grantedRunsTheActionAndStartsNoCooldown() {
        camera("granted", "权限申请说明")
        agree()
        assertTrue(host.texts(), host.texts().contains("相机权限：此功能需要相机权限支持，主要用于拍摄照片和录制视频。"))
        // Granting runs the action once and removes the explanation shown on top.
        UserHost.answerPermissions(host, granted = true)
        assertEquals(1, granted)
        assertFalse(host.texts(), host.texts().contains("相机权限：此功能需要相机权限支持，主要用于拍摄照片和录制视频。"))
        // The same tag is used, but the permission is now held, so the action runs at once.
        camera("granted", null) // already granted: no dialog
        assertEquals(2, granted)
        assertFalse(host.texts(), host.texts().contains("权限申请说明"))
        // Location is a different permission, so it still gets its own preview.
        PermissionRequester.requestLocation(host.current() as AboutUsActivity, tag = "granted") { granted++ }
        UserHost.waitFor(host) { host.texts().contains("权限申请说明") }
    }

    /** The cooldown lasts 10 min of wall-clock time in a release build, 5 s in a debug build. */
    private fun debugBuild(on: Boolean) {
        // The flag is set on both the app's ApplicationInfo and the package manager's copy, so
        // whichever one is read agrees.
        val info = shadowOf(host.app().packageManager).getInternalMutablePackageInfo(host.app().packageName)
        for (app in listOf(host.app().applicationInfo, info.applicationInfo!!)) {
            app.flags = if (on) app.flags or ApplicationInfo.FLAG_DEBUGGABLE else app.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()
        }
    }

    /** Asks again once a debug build's cooldown is over; the preview shows. */
    private fun cameraAfterCooldown() {
        // 5.1 s is just past the 5 s debug cooldown. Debug is on only for this request, so the
        // other asks use the 10 min cooldown.
        Thread.sleep(5_100)
        debugBuild(true)
        camera("denied", "权限申请说明")
        debugBuild(false)
    }

    @Test
    fun eachDenialStartsTheCooldownThatLeadsToTheSettings() {
        camera("denied", "权限申请说明")
        agree()
        UserHost.answerPermissions(host, granted = false)
        assertEquals("请先申请对应权限", UserHost.toast())
        // Asking again inside the cooldown leads to 去设置 instead of the preview.
        camera("denied", "去设置")
        val settings = UserHost.tapOut(host, "去设置")
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The settings screen opens on this app's own details page.
        assertEquals("package:" + host.app().packageName, settings.dataString)
        cameraAfterCooldown() // asked again, and refused in the preview this time
        host.tap("拒绝")
        camera("denied", "去设置")
        host.tap("关闭")
        cameraAfterCooldown() // asked again, and denied for good ("don't ask again")
        agree()
        // With no rationale to show, the denial counts as "don't ask again".
        shadowOf(host.app().packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false)
        UserHost.answerPermissions(host, granted = false)
        // No denial or refusal ever ran the action.
        assertEquals(0, granted)
        camera("denied", "去设置")
    }

    @Test
    fun aDenialLeavesOtherPermissionsAskable() {
        PermissionRequester.requestCamera(screen()) { granted++ }
        UserHost.waitFor(host) { host.texts().contains("权限申请说明") }
        agree()
        UserHost.answerPermissions(host, granted = false)
        PermissionRequester.requestLocation(screen()) { granted++ }
        UserHost.waitFor(host) { host.texts().contains("权限申请说明") }
        // The camera's denial puts only the camera into cooldown.
        assertFalse(host.texts(), host.texts().contains("去设置"))
    }
}
