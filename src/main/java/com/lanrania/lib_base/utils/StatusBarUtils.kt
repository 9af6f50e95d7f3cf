/*
 * Sets up an activity window so content is laid out behind a coloured status bar, with dark icons
 * through setDarkStatusBar (also used by setStatusBar) or light icons through setLightStatusBar,
 * and reads the status bar height from the platform dimension resource. Both setters clear the
 * translucent flag and ask the window to draw the bar background itself, which statusBarColor
 * needs in order to take effect.
 */
package com.lanrania.lib_base.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.WindowManager

/**
 *
 *@Description: 状态栏
 **/
object StatusBarUtils {

    /**
     * 设置状态栏 深色
     */
    fun setDarkStatusBar(activity:Activity, color:String?){
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // color must be a string Color.parseColor accepts, such as "#RRGGBB"; an invalid one
        // throws IllegalArgumentException, which this method does not catch, and null keeps the
        // current colour.
        if (color != null) window.statusBarColor = Color.parseColor(color)
        // Assigns the whole flag set, replacing the earlier value: SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // gives dark icons, and SYSTEM_UI_FLAG_LAYOUT_STABLE is no longer set.
        activity.window.decorView.systemUiVisibility =
        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    /**
     * 设置状态栏
     * @param activity
     * @param color 设置颜色
     */
    fun setStatusBar(activity: Activity, color: String?) {
        setDarkStatusBar(activity, color)
    }

    /**
     * 设置状态栏
     * @param activity
     * @param color 设置颜色
     */
    fun setLightStatusBar(
            activity: Activity,
            color: String?
    ) {
        try {
            val window = activity.window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Here an unparsable colour is swallowed by the surrounding catch, leaving the flags
            // already set.
            if (color != null) window.statusBarColor = Color.parseColor(color)
            // Without SYSTEM_UI_FLAG_LIGHT_STATUS_BAR the icons stay light, which suits a dark bar
            // colour.
            activity.window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } catch (t: Throwable) {
        }
    }

    /**
     * 获取状态栏高度
     */
    fun getStatusBarHeight(context: Context): Int {
        return try {
            val resourceId = context.resources
                .getIdentifier("status_bar_height", "dimen", "android")
            // getIdentifier returns 0 when the resource is absent, so 0 comes back both then and
            // on any exception.
            if (resourceId > 0) context.resources
                .getDimensionPixelSize(resourceId) else 0
        } catch (t: Throwable) {
            0
        }
    }
}
