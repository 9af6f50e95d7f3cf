/*
 * Handles press-back-twice-to-exit. The first call raises a flag, shows a tip and schedules a
 * main-looper message that clears the flag after 2000 ms. A second call inside that window runs
 * exitAction, finishes the activity and ends the process.
 */
package com.lanrania.lib_base.utils

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import com.vellevio.lib_base.R
import kotlin.system.exitProcess

object AppExit {
    private var pendingExit = false

    private val resetHandler =
        Handler(Looper.getMainLooper()) {
            pendingExit = false
            true
        }

    fun onBackPressed(
        activity: Activity,
        tipAction: () -> Unit = {
            Toast
                .makeText(
                    activity,
                    activity.getString(R.string.base_app_exit_one_more_press),
                    Toast.LENGTH_SHORT
                ).show()
        },
        exitAction: () -> Unit = {},
    ) {
        if (pendingExit) {
            exitAction()
            activity.finish()
            // exitProcess stops the process, so nothing after this line runs.
            exitProcess(0)
        } else {
            pendingExit = true
            tipAction()
            resetHandler.sendEmptyMessageDelayed(0, 2000)
        }
    }
}
