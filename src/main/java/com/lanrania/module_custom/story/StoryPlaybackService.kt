/*
 * Runs a foreground service that plays one audio story at a time and steps through a list of
 * entries. Callers send commands as intents through the companion helpers, and onStartCommand
 * hands them to private playback methods. Those methods drive StoryAudio, save progress through
 * StoryStore, and rebuild the shared StoryPlayback state that the UI reads from playback. After
 * each change, publish() copies the audio position into that state and pushes it to the
 * MediaSession and the notification. A request token from playbackIntent lets a slow item load see
 * that a newer request has replaced it.
 */
package com.lanrania.module_custom.story

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.media.MediaMetadata
import android.media.session.MediaSession
import android.media.session.PlaybackState
import android.os.Build
import android.os.IBinder
import android.os.SystemClock
import androidx.core.content.ContextCompat
import com.lanrania.module_custom.R
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Suppress("DEPRECATION")
class StoryPlaybackService : Service() {
    companion object {
        private const val CHANNEL = "storybook-playback"
        private const val ID = 6108
        /**
         * Lives in the companion, so it belongs to the process rather than to one service
         * instance; onDestroy resets it to an empty StoryPlayback so observers never keep a dead
         * session.
         */
        internal val state = MutableStateFlow(StoryPlayback())
        val playback: StateFlow<StoryPlayback> = state.asStateFlow()
        /**
         * Set in onCreate and cleared in onDestroy; command(), sleep() and pauseForOtherMedia()
         * check it so they never start a service just to deliver a control command.
         */
        private var active: StoryPlaybackService? = null

        const val OPEN = "story.OPEN"
        const val TOGGLE = "story.TOGGLE"
        const val PREVIOUS = "story.PREVIOUS"
        const val NEXT = "story.NEXT"
        const val SEEK = "story.SEEK"
        const val SLEEP = "story.SLEEP"
        const val LOOP = "story.LOOP"
        const val STOP = "story.STOP"

        /**
         * Uses startForegroundService, so onStartCommand must call startForeground promptly on
         * every OPEN path, including the ones that reject the item.
         */
        fun open(context: Context, item: StoryItem, series: StoryItem?) {
            ContextCompat.startForegroundService(
                context,
                Intent(context, StoryPlaybackService::class.java)
                    .setAction(OPEN)
                    .putExtra("item", item)
                    .putExtra("series", series),
            )
        }

        fun command(context: Context, action: String, position: Int = 0) {
            if (active == null) return
            context.startService(
                Intent(context, StoryPlaybackService::class.java)
                    .setAction(action)
                    .putExtra("position", position),
            )
        }

        fun sleep(context: Context, minutes: Int) {
            if (active == null) return
            context.startService(
                Intent(context, StoryPlaybackService::class.java)
                    .setAction(SLEEP)
                    .putExtra("minutes", minutes),
            )
        }

        fun pauseForOtherMedia() {
            active?.pausePlayback()
        }

        /**
         * Request codes 1 to 4 are fixed per action, and FLAG_UPDATE_CURRENT reuses the same
         * PendingIntent each time the notification is rebuilt; the delete intent and the stop
         * button share code 4 and the STOP action.
         */
        private fun notificationCommand(
            service: StoryPlaybackService,
            action: String,
            request: Int,
        ): PendingIntent = PendingIntent.getService(
            service,
            request,
            Intent(service, StoryPlaybackService::class.java).setAction(action),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private lateinit var store: StoryStore
    private lateinit var audio: StoryAudio
    private lateinit var session: MediaSession
    /**
     * Tracks whether the user wants sound, separately from whether audio is actually playing, and
     * issues request tokens so stale loads can be dropped.
     */
    internal val playbackIntent = StoryPlaybackIntent()
    private var loadJob: Job? = null
    private var isForeground = false
    /**
     * True from the moment an item is chosen until its details resolve or fail; onState reports
     * the service as busy while it holds.
     */
    private var resolving = false
    internal var disposed = false

    /**
     * Pauses when audio output is about to become noisy, such as when headphones are unplugged.
     */
    private val noisy = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) pausePlayback()
        }
    }

    override fun onCreate() {
        super.onCreate()
        active = this
        store = StoryStore(this)
        audio = StoryAudio(this)
        ContextCompat.registerReceiver(
            this,
            noisy,
            IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY),
            ContextCompat.RECEIVER_NOT_EXPORTED,
        )
        session = MediaSession(this, "storybook-music").apply {
            setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS or MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS)
            setCallback(object : MediaSession.Callback() {
                override fun onPlay() = resumePlayback()
                override fun onPause() = pausePlayback()
                override fun onStop() = stopPlayback()
                override fun onSkipToNext() = next(1)
                override fun onSkipToPrevious() = next(-1)
                override fun onSeekTo(pos: Long) {
                    audio.seek(pos.toInt())
                    publish()
                }
            })
            isActive = true
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(NotificationManager::class.java)
            manager?.createNotificationChannel(
                NotificationChannel(CHANNEL, "故事播放", NotificationManager.IMPORTANCE_LOW).apply {
                    setSound(null, null)
                },
            )
        }
        // Two terminal statuses clear the wish to play. While the item is still resolving or
        // loading and nobody asked to play, the shown status is swapped for the paused text so the
        // UI does not claim it is loading toward playback. Progress is saved whenever audio stops.
        audio.onState = { status ->
            if (status == "已暂停" || status == "播放完成") playbackIntent.pause()
            val busy = resolving || status == "加载中"
            state.value = state.value.copy(
                playing = audio.playing,
                loading = busy,
                status = if (busy && !playbackIntent.wantsPlay) "已暂停" else status,
            )
            publish()
            if (!audio.playing) persist()
        }
        // A playback error clears the wish to play and sets failed, so the next resumePlayback
        // retries by reloading the item.
        audio.onFailure = {
            playbackIntent.pause()
            state.value = state.value.copy(
                loading = false,
                failed = true,
                status = "这一首暂时播放不了，点此重试",
            )
            publish()
        }
        // The item is marked complete first. Then a sleep mode of -1 (stop at end of this story)
        // takes priority over loop, and otherwise playback advances without wrapping past the last
        // entry.
        audio.onEnded = {
            state.value.item?.let { store.complete(it) }
            when {
                state.value.sleepMode == -1 -> {
                    // Clears the end-of-story timer so it fires only once.
                    state.value = state.value.copy(sleepMode = 0, sleepEndsAt = 0)
                    stopPlayback()
                }

                state.value.loop -> {
                    audio.seek(0)
                    resumePlayback()
                }

                else -> next(1, allowRepeat = false)
            }
        }
        // Once a second: end playback when the sleep timer runs out, otherwise refresh
        // progress and save it every fifth tick.
        scope.launch {
            // Counts only ticks that did not stop playback, so progress is saved about every five
            // seconds of running service.
            var ticks = 0
            while (isActive) {
                delay(1_000)
                // Needs both a positive minute mode and a deadline. The -1 mode has sleepEndsAt 0,
                // so it never stops here and is handled in onEnded instead. The check runs once a
                // second, so playback may stop up to a second late.
                val sleepExpired =
                    state.value.sleepMode > 0 &&
                        state.value.sleepEndsAt > 0 &&
                        SystemClock.elapsedRealtime() >= state.value.sleepEndsAt
                if (sleepExpired) {
                    stopPlayback()
                } else {
                    // Tick refreshes skip the notification and touch only the state and the
                    // MediaSession.
                    publish(updateNotification = false)
                    if ((++ticks) % 5 == 0) persist()
                }
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            OPEN -> {
                val item = intent.getSerializableExtra("item") as? StoryItem
                    ?: return START_NOT_STICKY.also { foreground(); stopSelf() }
                if (item.kind != StoryKind.AUDIO) return START_NOT_STICKY.also { foreground(); stopSelf() }
                foreground()
                // Reopening the item that is already loaded only republishes, so current playback
                // keeps going.
                if (state.value.item?.key != item.key) {
                    // Saves the old item's progress before audio.release(), since persist() reads
                    // the position and duration from audio.
                    persist()
                    loadJob?.cancel()
                    audio.release()
                    val request = playbackIntent.begin()
                    resolving = true
                    // Builds a fresh state rather than a copy, so the previous item's fields are
                    // dropped, while the loop and sleep settings carry over.
                    state.value = StoryPlayback(
                        item = item,
                        loading = true,
                        loop = state.value.loop,
                        status = "正在加载播放列表…",
                        sleepMode = state.value.sleepMode,
                        sleepEndsAt = state.value.sleepEndsAt,
                    )
                    publish()
                    // The playlist load gets the new request token, so a later OPEN or playItem
                    // makes its result stale.
                    loadJob = scope.launch(block = LoadPlaylist(intent, item, this, request))
                } else {
                    publish()
                }
            }

            // Toggles on the wish to play, not on audio.playing, so a tap during loading cancels a
            // pending autoplay.
            TOGGLE -> if (playbackIntent.wantsPlay) pausePlayback() else resumePlayback()
            PREVIOUS -> next(-1)
            NEXT -> next(1)
            SEEK -> {
                audio.seek(intent.getIntExtra("position", 0))
                publish()
                persist()
            }

            SLEEP -> setSleep(intent.getIntExtra("minutes", 0))
            LOOP -> {
                state.value = state.value.copy(loop = !state.value.loop)
                publish()
            }

            STOP -> stopPlayback()
        }
        return START_NOT_STICKY
    }

    /**
     * Follows the same order as OPEN: save, cancel and release the old item, then start a new
     * request. It copies the state, so entries, loop and sleep settings are kept, while position,
     * duration and the failed flag are reset.
     */
    private fun playItem(item: StoryItem) {
        persist()
        loadJob?.cancel()
        audio.release()
        foreground()
        val request = playbackIntent.begin()
        resolving = true
        state.value = state.value.copy(
            item = item,
            playing = false,
            loading = true,
            failed = false,
            position = 0,
            duration = 0,
            status = "正在打开故事…",
        )
        store.visit(item)
        publish()
        loadJob = scope.launch { loadItem(item, request) }
    }

    /**
     * Drops the result when the token is no longer current or the service is disposed, so a slow
     * detail lookup cannot replace a newer item. The wish to play is read at open time, so a pause
     * during resolving opens the item paused at its saved position.
     */
    internal suspend fun loadItem(item: StoryItem, request: Long) {
        try {
            val resolved = StoryRepository.get(this).detail(item)
            if (!playbackIntent.isCurrent(request) || disposed) return
            resolving = false
            store.visit(item)
            state.value = state.value.copy(item = resolved.item)
            audio.open(resolved.mediaUrl, store.resumePosition(item), playbackIntent.wantsPlay)
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            // Failures of outdated requests are ignored for the same reason as the early return
            // above.
            if (playbackIntent.isCurrent(request) && !disposed) {
                resolving = false
                playbackIntent.pause()
                state.value = state.value.copy(
                    loading = false,
                    failed = true,
                    status = "这一首暂时播放不了，点此重试",
                )
                publish()
            }
        }
    }

    private fun pausePlayback() {
        playbackIntent.pause()
        audio.pause()
        persist()
    }

    /**
     * -1 means stop after the current story, a positive count starts a countdown, and zero or any
     * other negative value clears the timer. For example, 15 minutes gives a deadline of now plus
     * 900,000 ms on the elapsedRealtime clock.
     */
    private fun setSleep(minutes: Int) {
        state.value = when {
            minutes == -1 -> state.value.copy(sleepMode = -1, sleepEndsAt = 0)
            minutes > 0 -> state.value.copy(
                sleepMode = minutes,
                sleepEndsAt = SystemClock.elapsedRealtime() + minutes * 60_000L,
            )

            else -> state.value.copy(sleepMode = 0, sleepEndsAt = 0)
        }
        publish()
    }

    /**
     * play() is recorded before a retry through playItem, so loadItem sees wantsPlay and opens the
     * item with autoplay.
     */
    private fun resumePlayback() {
        foreground()
        playbackIntent.play()
        if (state.value.failed) {
            state.value.item?.let(::playItem)
        } else {
            audio.play()
        }
    }

    /**
     * A current item that is not in entries counts as index 0. With 4 entries, NEXT from index 3
     * gives 4, which wraps to (4+4)%4 = 0, and PREVIOUS from index 0 gives -1, which wraps to
     * (-1+4)%4 = 3. When allowRepeat is false, reaching 4 ends the list instead.
     */
    private fun next(delta: Int, allowRepeat: Boolean = true) {
        val all = state.value.entries
        if (all.isEmpty()) return
        val index = all.indexOfFirst { it.key == state.value.item?.key }
        val next = (index.coerceAtLeast(0) + delta)
        if (!allowRepeat && next >= all.size) {
            state.value = state.value.copy(playing = false, status = "播放列表已结束")
            publish()
            return
        }
        playItem(all[(next + all.size) % all.size])
    }

    /**
     * Saves nothing until audio reports a positive duration, so an item that has not loaded keeps
     * its stored progress.
     */
    private fun persist() {
        state.value.item?.let { item ->
            if (audio.duration > 0) store.mediaProgress(item, audio.position, audio.duration)
        }
    }

    private fun publish(updateNotification: Boolean = true) {
        // After onDestroy, this returns at once so late callbacks cannot write into the reset
        // shared state.
        if (disposed) return
        state.value = state.value.copy(
            playing = audio.playing,
            playWhenReady = playbackIntent.wantsPlay,
            position = audio.position,
            duration = audio.duration,
        )
        if (!updateNotification) return
        val snapshot = state.value
        val title = snapshot.item?.title ?: "故事播放"
        session.setMetadata(
            MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, title)
                .putString(MediaMetadata.METADATA_KEY_ARTIST, "儿童故事有声绘本")
                .putLong(MediaMetadata.METADATA_KEY_DURATION, snapshot.duration.toLong())
                .build(),
        )
        session.setPlaybackState(
            PlaybackState.Builder()
                .setActions(
                    PlaybackState.ACTION_PLAY
                        or PlaybackState.ACTION_PAUSE
                        or PlaybackState.ACTION_STOP
                        or PlaybackState.ACTION_PLAY_PAUSE
                        or PlaybackState.ACTION_SKIP_TO_NEXT
                        or PlaybackState.ACTION_SKIP_TO_PREVIOUS
                        or PlaybackState.ACTION_SEEK_TO
                )
                .setState(
                    when {
                        // Loading only counts as buffering when the user wants play; a paused load
                        // shows as paused.
                        snapshot.loading && snapshot.playWhenReady -> PlaybackState.STATE_BUFFERING
                        snapshot.playing -> PlaybackState.STATE_PLAYING
                        else -> PlaybackState.STATE_PAUSED
                    },
                    snapshot.position.toLong(),
                    if (snapshot.playing) 1f else 0f,
                )
                .build(),
        )
        // Notifications are posted only while in the foreground, so publish() after stopPlayback
        // does not bring back the removed notification.
        if (updateNotification && isForeground) {
            getSystemService(NotificationManager::class.java)?.notify(ID, notification())
        }
    }

    private fun notification(): Notification {
        val snapshot = state.value
        val open = PendingIntent.getActivity(
            this,
            20,
            Intent(this, StoryMediaActivity::class.java)
                .putExtra("item", snapshot.item)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        // The session's activity and the notification's tap target share one PendingIntent that
        // opens the current item.
        session.setSessionActivity(open)
        val notification = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder(this, CHANNEL)
        } else {
            @Suppress("DEPRECATION")
            Notification.Builder(this)
        }.setSmallIcon(R.mipmap.story_music)
            .setContentTitle(snapshot.item?.title ?: "准备播放故事")
            .setContentText(
                when {
                    snapshot.loading && snapshot.playWhenReady -> "正在加载…"
                    snapshot.playing -> "温柔陪伴 · 正在播放"
                    else -> "已暂停 · 随时继续"
                },
            )
            .setContentIntent(open)
            .setVisibility(Notification.VISIBILITY_PUBLIC)
            .setOnlyAlertOnce(true)
            .setOngoing(snapshot.playing)
            .setDeleteIntent(
                notificationCommand(this@StoryPlaybackService, STOP, 4),
            )
            .addAction(
                R.mipmap.story_skip_back,
                "上一首",
                notificationCommand(this@StoryPlaybackService, PREVIOUS, 1),
            )
            .addAction(
                if (snapshot.pauseAction) R.mipmap.story_pause else R.mipmap.story_play,
                if (snapshot.pauseAction) "暂停" else "播放",
                notificationCommand(this@StoryPlaybackService, TOGGLE, 2),
            )
            .addAction(
                R.mipmap.story_skip_forward,
                "下一首",
                notificationCommand(this@StoryPlaybackService, NEXT, 3),
            )
            .addAction(
                R.mipmap.story_x,
                "停止播放",
                notificationCommand(this@StoryPlaybackService, STOP, 4),
            )
            .setStyle(
                Notification.MediaStyle()
                    .setMediaSession(session.sessionToken)
                    .setShowActionsInCompactView(0, 1, 2),
            )
        return notification.build()
    }

    /**
     * The flag keeps startForeground to a single call per foreground period; stopPlayback resets
     * it.
     */
    private fun foreground() {
        if (!isForeground) {
            isForeground = true
            startForeground(ID, notification())
        }
    }

    /**
     * Saves progress before releasing audio and cancels any load, so no late result reopens audio.
     * stopSelf then ends the service, and onDestroy finishes cleanup.
     */
    private fun stopPlayback() {
        persist()
        playbackIntent.stop()
        loadJob?.cancel()
        resolving = false
        audio.release()
        state.value = state.value.copy(loading = false, status = "已停止")
        publish()
        @Suppress("DEPRECATION")
        stopForeground(true)
        isForeground = false
        stopSelf()
    }

    override fun onBind(intent: Intent?): IBinder? = null
    /**
     * disposed is set before the scope and audio are torn down, so any publish or loadItem that
     * still runs becomes a no-op. persist() runs while audio still holds a position.
     */
    override fun onDestroy() {
        unregisterReceiver(noisy)
        persist()
        disposed = true
        playbackIntent.stop()
        scope.cancel()
        audio.release()
        session.release()
        active = null
        state.value = StoryPlayback()
        super.onDestroy()
    }
}
