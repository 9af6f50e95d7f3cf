package com.lanrania.module_custom.story

/** Tracks whether playback is wanted and a generation counter so stale load requests can be detected. */
internal class StoryPlaybackIntent {
    var wantsPlay = false
        private set

    private var generation = 0L

    /**
     * Returns the new generation; pass it to isCurrent later.
     */
    fun begin(): Long {
        wantsPlay = true
        return ++generation
    }

    fun isCurrent(request: Long): Boolean = request == generation

    fun play() {
        wantsPlay = true
    }

    fun pause() {
        wantsPlay = false
    }

    /**
     * Bumping generation makes any load begun earlier fail isCurrent.
     */
    fun stop() {
        wantsPlay = false
        generation++
    }
}
