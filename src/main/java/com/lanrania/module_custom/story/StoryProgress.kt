/*
 * Formats times and judges episode completion.
 */
package com.lanrania.module_custom.story

internal object StoryProgress {
    fun time(ms: Int): String {
        val seconds = ms.coerceAtLeast(0) / 1000
        return String.format("%02d:%02d", seconds / 60, seconds % 60)
    }

    /**
     * 95% counts as finished, e.g. 9,500 of 10,000 ms; Long math avoids overflow.
     */
    fun isComplete(position: Int, duration: Int): Boolean = duration > 0 && position * 100L >= duration * 95L
}
