/*
 * Plays one audio source at a time through a single MediaPlayer that is created lazily and shared
 * by the whole process, with flags tracking whether it is prepared, playing and looping. start
 * resets the player and begins asynchronous preparation. The prepared callback starts playback and
 * sets prepared, which seekAndPlay and resume need before they touch the player. On completion,
 * looping restarts from zero through seekAndPlay; otherwise completion is reported. The optional
 * listener receives each state change, and exceptions in the public calls are logged, not
 * rethrown.
 */
package com.lanrania.lib_base.utils

import android.media.MediaPlayer
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils

object MediaPlayerUtils {

    /**
     * Created on first access, so a process that never plays audio never allocates a native
     * player.
     */
    private val player: MediaPlayer by lazy {
        MediaPlayer()
    }
    private var playing = false
    private var looping = false
    /**
     * Set only by the prepared callback, and cleared by start, stop and failures; seekAndPlay and
     * resume do nothing while it is false.
     */
    private var prepared = false

    /**
     * Holds one listener: setListener replaces any earlier one, and every callback is skipped
     * while none is set.
     */
    private var listener: PlaybackListener? = null

    fun start(url: String) {
        // Cleared first so that seekAndPlay and resume stop acting on the old source before the
        // new one is ready.
        prepared = false
        if (player.isPlaying) {
            player.stop()
        }
        // Reset returns the player to idle, which setDataSource requires even after an earlier
        // error or completion.
        player.reset()
        try {
            // An empty url shows a short toast and returns, leaving the player reset and idle.
            if (url.isNotEmpty()) {
                player.setDataSource(url)
            } else {
                ToastUtils.showShort("音频播放失败")
                return
            }
            player.prepareAsync()
            player.setOnPreparedListener {
                it.start()
                playing = true
                prepared = true
                listener?.onStart()
            }
            // stop clears prepared and fires onStop before onError when the source had been
            // prepared; returning false makes the platform also call the completion listener.
            player.setOnErrorListener { _, what, extra ->
                stop()
                listener?.onError()
                LogUtils.d("播放出错: what=$what extra=$extra")
                false
            }
            player.setOnCompletionListener {
                if (!prepared) {
                    LogUtils.d("音频文件损坏或出现未知错误")
                } else {
                    // With looping on, seekAndPlay(0) restarts from the beginning and reports
                    // onStart again instead of onCompletion.
                    if (looping)
                        seekAndPlay(0L)
                    else {
                        playing = false
                        listener?.onCompletion()
                    }
                }
            }
        } catch (t: Throwable) {
            playing = false
            prepared = false
            LogUtils.d("播放异常: ${t.message}")
        }
    }

    /**
     * 跳转到指定位置并播放
     */
    fun seekAndPlay(milliseconds: Long) {
        try {
            if (prepared) {
                if (player.isPlaying) {
                    player.pause()
                }
                // A negative offset still pauses a playing source but neither seeks nor restarts
                // it, e.g. -1 leaves it paused.
                if (milliseconds >= 0) {
                    player.seekTo(milliseconds.toInt())
                    player.start()
                    listener?.onStart()
                }
            }
        } catch (t: Throwable) {
            LogUtils.d("定位播放异常: ${t.message}")
        }
    }

    fun pause() {
        try {
            if (player.isPlaying) {
                player.pause()
                playing = false
                listener?.onPause()
            }
        } catch (t: Throwable) {
            LogUtils.d("暂停异常: ${t.message}")
        }
    }

    fun resume() {
        try {
            if (prepared && !player.isPlaying) {
                player.start()
                listener?.onContinue()
            }
        } catch (t: Throwable) {
            LogUtils.d("继续播放异常: ${t.message}")
        }
    }

    fun stop() {
        try {
            // Prepared is read before it is cleared, so a second stop, or a stop during
            // preparation, skips the player calls and onStop.
            val wasPrepared = prepared
            prepared = false
            playing = false
            if (wasPrepared) {
                player.stop()
                player.reset()
                listener?.onStop()
            }
        } catch (t: Throwable) {
            LogUtils.d("停止播放异常: ${t.message}")
        }
    }

    /**
     * 是否正在播放
     */
    fun isPlaying() = player.isPlaying

    /**
     * 当前播放进度
     */
    fun currentPosition() = player.currentPosition


    /**
     * 设置循环
     */
    fun setLooping(loop: Boolean) {
        looping = loop
    }

    /**
     * 设置播放监听
     */
    fun setListener(l: PlaybackListener) {
        listener = l
    }

    /**
     * 播放监听
     */
    interface PlaybackListener {
        fun onStart()
        fun onPause()
        fun onContinue()
        fun onStop()
        fun onCompletion()
        fun onError()
    }

}
