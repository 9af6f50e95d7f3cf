/*
 * Immutable snapshot of playback state, with derived flags and labels for the player controls.
 */
package com.lanrania.module_custom.story

import android.os.SystemClock
import kotlin.math.ceil

data class StoryPlayback(
    val item: StoryItem? = null,
    val entries: List<StoryItem> = emptyList(),
    val playing: Boolean = false,
    val loading: Boolean = false,
    val failed: Boolean = false,
    val playWhenReady: Boolean = false,
    val position: Int = 0,
    val duration: Int = 0,
    val loop: Boolean = false,
    val status: String = "",
    val sleepMode: Int = 0, // -1 stops after the current episode, positive values count down to sleepEndsAt
    val sleepEndsAt: Long = 0L
) {
    /**
     * True also while loading if playback is wanted, so a pending start counts as playing.
     */
    val pauseAction: Boolean get() = playing || (loading && playWhenReady)

    val sleepLabel: String get() = when {
        sleepMode == -1 -> "播完本首"
        sleepMode > 0 && sleepEndsAt > 0L -> {
            // Remaining time is clamped at zero and rounded up, so 61,000 ms left shows 2 minutes
            // and 0 ms shows 0.
            val minutes = ceil((sleepEndsAt - SystemClock.elapsedRealtime()).coerceAtLeast(0L) / 60000.0).toInt()
            "剩余 $minutes 分钟"
        }
        else -> "定时关闭"
    }
}
