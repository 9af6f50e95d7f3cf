/*
 * Runs the launch screen, choosing a hot path when AdControlManager reports the main activity
 * exists and a cold path otherwise. The cold path runs a 0→10 progress animation until the
 * pre-risk config is ready. It then asks for privacy consent, starts the SDKs and fetches ad
 * config, and runs a 10→100 animation that polls ad SDK init, loads the splash ad and finally
 * opens MainActivity. The hot path runs one 0→100 animation that loads a hot splash ad and then
 * just finishes this activity. Every phase shares the single animator field, and splashAdListener
 * lets ad code pause, resume or cancel it; canJump holds navigation back until the activity is
 * resumed.
 */
package com.lanrania.module_host

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.LogUtils
import com.lanrania.lib_base.mmkv.MMKVUtils
import com.lanrania.lib_base_ad.SplashAdListener
import com.lanrania.module_ad_switch_manager.AdShowHelper
import com.lanrania.module_ad_switch_manager.control.AdControlManager
import com.lanrania.module_ad_switch_manager.control.GmAdManager
import com.lanrania.module_host.databinding.ActivitySplashLayoutBinding
import com.lanrania.module_host.dialog.PrivacyAgreementDialog

@SuppressLint("CustomSplashScreen")
class SplashActivity : AppCompatActivity() {
    /**
     * Inflated on first access in onCreate; the animator callbacks and onDestroy reuse this same
     * instance.
     */
    private val binding: ActivitySplashLayoutBinding by lazy {
        ActivitySplashLayoutBinding.inflate(
            layoutInflater
        )
    }

    /**
     * The one live progress animator; each cold phase cancels the previous one and strips its
     * listeners before replacing it, so old callbacks cannot fire into the new phase.
     */
    private var animator: ValueAnimator? = null
    private var lastLoadSplashAdTime: Long = 0L
    /**
     * True only between the end of onResume and the next onPause; jumpMainActivity uses it to
     * defer navigation requested while the screen is in the background.
     */
    private var canJump = false
    private var privacyDialog: PrivacyAgreementDialog? = null  //隐私协议弹窗
    /**
     * Update listeners run on every frame, so this makes the splash ad load call happen at most
     * once.
     */
    private var hasStartedLoadingSplashAd = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        if (AdControlManager.isMainActivityExist()) {
            //热启动
            if (binding.adContainer.isLaidOut && !binding.adContainer.isLayoutRequested) {
                LogUtils.d("开屏启动模式：", "热启动")
                startOpenHotSplashAd()
            } else {
                binding.adContainer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removed at once so later layout changes, such as the ad's views being
                        // added, do not start a second animator.
                        v.removeOnLayoutChangeListener(this)
                        LogUtils.d("开屏启动模式：", "热启动")
                        startOpenHotSplashAd()
                    }
                })
            }
        } else {
            //冷启动
            LogUtils.d("开屏启动模式：", "冷启动")
            waitAdConfigurationObtained()
        }
    }

    override fun onResume() {
        super.onResume()
        // The first resume only arms canJump; later ones carry out a jump that was asked for while
        // paused (see jumpMainActivity).
        if (canJump) {
            jumpMainActivity()
        }
        canJump = true
    }

    override fun onPause() {
        super.onPause()
        canJump = false
    }

    /**
     * Left empty so back does nothing and cannot leave the splash screen mid-flow.
     */
    override fun onBackPressed() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Errors from dismissing the dialog during teardown are logged and do not reach the
        // caller.
        if (privacyDialog != null) {
            try {
                if (privacyDialog?.isShowing == true) {
                    privacyDialog?.dismiss()
                }
            } catch (e: Exception) {
                LogUtils.e("关闭PrivacyAgreementDialog失败: " + e.message)
            }
        }
        privacyDialog = null

        // 清理动画相关资源
        animator?.apply {
            if (isRunning) {
                cancel()
            }
            removeAllListeners()
            removeAllUpdateListeners()
        }
        animator = null
        binding.adContainer.removeAllViews()

        // Reset so a fresh run of this screen starts with no ad loaded and no throttle timestamp.
        hasStartedLoadingSplashAd = false
        lastLoadSplashAdTime = 0L
        lastCheckTime = 0L
    }

    /**
     * Called while paused, this only sets canJump and returns; onResume then sees canJump true and
     * calls again, which navigates. Example: the ad takes the user away, jumpToMain arrives, and
     * MainActivity opens once they come back.
     */
    private fun jumpMainActivity() {
        if (!canJump) {
            canJump = true
            return
        }
        MainActivity.start(this)
        finish()
    }

    fun checkShowPrivacyDialog(onAgree: () -> Unit) {
        if (isDestroyed || isFinishing) return
        // The flag defaults to false, so the dialog appears until the user agrees once. After
        // that, onAgree runs straight away.
        val isShow = MMKVUtils.get("FIRST_SHOW_PRIVACY", false)
        if (!isShow) {
            // 确保之前的对话框已关闭
            privacyDialog?.dismiss()
            // Agreeing saves the flag and continues the flow; declining finishes the activity,
            // ending the app launch.
            privacyDialog = PrivacyAgreementDialog(this).setListener { agree ->
                if (isDestroyed || isFinishing) return@setListener
                if (agree) {
                    MMKVUtils.save("FIRST_SHOW_PRIVACY", true)
                    onAgree()
                } else {
                    finish()
                }
                privacyDialog = null // 统一置空
            }
            privacyDialog?.show()
        } else {
            onAgree()
        }
    }

    private fun waitAdConfigurationObtained() {
        animator?.apply {
            if (isRunning) {
                cancel()
            }
            removeAllListeners()
            removeAllUpdateListeners()
        }
        // 0→10 over 5000 ms with a linear curve, about one progress step per 500 ms, capped at 10
        // to leave 10→100 for the ad phase.
        animator = ValueAnimator.ofInt(0, 10).apply {
            duration = 5000
            interpolator = LinearInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                // Reached both when the 5 s elapse and when end() is forced early once the
                // pre-risk config is done.
                override fun onAnimationEnd(animation: Animator) {
                    if (isFinishing || isDestroyed) return
                    checkShowPrivacyDialog {
                        if (isFinishing || isDestroyed) return@checkShowPrivacyDialog
                        // 初始化第三方SDK并获取广告远程配置
                        MsApplication.getContext()?.initThirdSdk()
                        // The first callback initializes the ad SDK and starts the ad phase; the
                        // second skips ads, fills the bar and goes to MainActivity.
                        AdControlManager.startObtainAdConfiguration(
                            {
                                if (isFinishing || isDestroyed) return@startObtainAdConfiguration
                                AdControlManager.init() //立即初始化广告SDK
                                initAdSdkAndOpenSplashAd()
                            },
                            {
                                if (isFinishing || isDestroyed) return@startObtainAdConfiguration
                                binding.progressLine.setProgress(100)
                                jumpMainActivity()
                            }
                        )
                    }
                }
            })
            addUpdateListener { animation ->
                if (isFinishing || isDestroyed) {
                    cancel()
                    return@addUpdateListener
                }
                binding.progressLine.setProgress(animation.animatedValue as Int)
                // pause() sets isPaused first, so the final-value update that end() itself
                // delivers does not call end() again; end() then jumps to 10 and fires
                // onAnimationEnd once.
                if (AdControlManager.getIsRequestPreRiskConfigFinished()) {
                    if (!isPaused) {
                        // 如果动画没有暂停，则暂停并结束动画
                        pause()
                        end()
                    }
                }
            }
        }
        animator?.start()
    }

    private var lastCheckTime: Long = 0 // 记录上次检查时间
    /**
     * 200 ms between checks while the ad SDK is not ready, five times that (1000 ms) once it is,
     * rather than once per animation frame.
     */
    private val CHECK_INTERVAL = 200L // 检查间隔（毫秒）
    private fun initAdSdkAndOpenSplashAd() {
        animator?.apply {
            if (isRunning) {
                cancel()
            }
            removeAllListeners()
            removeAllUpdateListeners()
        }
        // 10→100 over 10 s with a decelerating curve, so the bar moves fast at first and slows as
        // it nears 100.
        animator = ValueAnimator.ofInt(10, 100).apply {
            duration = 10000
            interpolator = DecelerateInterpolator()
            addUpdateListener { animation ->
                if (isFinishing || isDestroyed) {
                    cancel()
                    return@addUpdateListener
                }
                // cancel() here fires onAnimationCancel, which calls jumpMainActivity, so this
                // case skips the splash ad entirely.
                if (!GmAdManager.isUseAdExp && AdControlManager.isFinalAdjustOpen) {
                    cancel()
                    binding.progressLine.setProgress(100)
                    return@addUpdateListener
                }
                val progress = animation.animatedValue as Int
                binding.progressLine.setProgress(progress)

                val isInitAdSdkFlag = AdControlManager.isInitAdSdk()
                if (!isInitAdSdkFlag) {
                    // 未初始化：限制调用频率（避免过于频繁）
                    val currentTime = System.currentTimeMillis()
                    // Frames arrive about every 16 ms, so this gate makes the hit-app and init
                    // checks run roughly every 200 ms. Example: checks at t=0 and t=200, with the
                    // frames between skipped.
                    if (currentTime - lastCheckTime >= CHECK_INTERVAL) {
                        lastCheckTime = currentTime
                        AdControlManager.checkHitApp()
                        AdControlManager.checkInitAdSdk() //检测是否初始化成功了广告SDK
                    }
                } else {
                    // 已初始化：降低调用频率
                    val currentTime = System.currentTimeMillis()
                    if (currentTime - lastCheckTime >= CHECK_INTERVAL * 5) {
                        lastCheckTime = currentTime
                        AdControlManager.checkHitApp()
                    }
                }
                // Loading starts on the first frame after the ad SDK reports initialized; the
                // listener then drives the bar's pause, resume and cancel.
                if (!hasStartedLoadingSplashAd && isInitAdSdkFlag) {
                    hasStartedLoadingSplashAd = true
                    AdShowHelper.loadSplashAd(
                        this@SplashActivity,
                        binding.adContainer,
                        "splash_page_splash_ad",
                        splashAdListener
                    )
                }
            }
            addListener(object : AnimatorListenerAdapter() {
                // If the full 10 s pass with no ad outcome, the bar is filled and the app moves on
                // anyway.
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (!isDestroyed && !isFinishing){
                        binding.progressLine.setProgress(100)
                        jumpMainActivity()
                    }
                }

                // Also reached when the ad calls cancelLoadingProgress or the final-adjust check
                // cancels, so each of these ends in a jump.
                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    if (isDestroyed || isFinishing) return
                    jumpMainActivity()
                }
            })
        }
        // Posting through runOnUiThread keeps the animator and its callbacks on the main thread
        // even if this method is reached from a callback on another thread.
        runOnUiThread {
            animator?.start()
        }
    }

    /**
     * The ad code's handle on the progress bar; each callback is ignored once the activity is
     * finishing or destroyed.
     */
    private val splashAdListener = object : SplashAdListener {
        override fun jumpToMain() {
            if (isDestroyed || isFinishing) return
            jumpMainActivity()
        }

        override fun cancelLoadingProgress() {
            if (isDestroyed || isFinishing) return
            binding.progressLine.setProgress(100)
            // Cancelling fires the active animator's onAnimationCancel: a jump on the cold path,
            // finish() on the hot path.
            animator?.cancel()
        }

        override fun pauseLoadingProgress() {
            if (isDestroyed || isFinishing) return
            animator?.pause()
        }

        override fun resumeLoadingProgress() {
            if (isDestroyed || isFinishing) return
            animator?.resume()
        }

    }

    /**
     * Hot path: MainActivity already exists, so the end and cancel listeners only call finish() to
     * reveal it instead of starting a new one.
     */
    private fun startOpenHotSplashAd() {
        AdControlManager.resetFlag() //重置标志
        AdControlManager.startRiskTask() //热启动重新启动风控任务
        // One 0→100 phase over 10 s; the risk task was restarted just above, and the hot ad loads
        // on the first frame where the ad SDK reports initialized.
        animator = ValueAnimator.ofInt(0, 100).apply {
            duration = 10000
            interpolator = DecelerateInterpolator()
            addUpdateListener { animation ->
                if (isFinishing || isDestroyed) {
                    cancel()
                    return@addUpdateListener
                }
                val progress = animation.animatedValue as Int
                binding.progressLine.setProgress(progress)

                if (!hasStartedLoadingSplashAd && AdControlManager.isInitAdSdk()) {
                    hasStartedLoadingSplashAd = true
                    AdShowHelper.loadHotSplashAd(
                        this@SplashActivity,
                        binding.adContainer,
                        splashAdListener
                    )
                }
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (isDestroyed || isFinishing) return
                    binding.progressLine.setProgress(100)
                    finish()
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    if (isDestroyed || isFinishing) return
                    finish()
                }
            })
        }
        runOnUiThread {
            animator?.start()
        }
    }
}
