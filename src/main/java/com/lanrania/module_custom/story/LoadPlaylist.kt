/*
 * Fetches the entries of the item's series and, if the request is still current, publishes them to
 * shared playback state before loading the item.
 */
package com.lanrania.module_custom.story

import android.content.Intent
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class LoadPlaylist(
    private val intent: Intent,
    private val item: StoryItem,
    private val service: StoryPlaybackService,
    private val request: Long
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val series = intent.getSerializableExtra("series") as? StoryItem ?: item.parentIdentity()
        val entries = try {
            StoryRepository.get(service).items(series)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops instead of falling back to a
            // single-item list.
            throw e
        } catch (e: Exception) {
            listOf(item)
        }
        // Drop the result if a newer request started or the service was torn down.
        if (!service.playbackIntent.isCurrent(request) || service.disposed) return
        // An empty fetch result still leaves the item itself as the only entry.
        StoryPlaybackService.state.value = StoryPlaybackService.state.value.copy(entries = entries.ifEmpty { listOf(item) })
        service.loadItem(item, request)
    }
}
