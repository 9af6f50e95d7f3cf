/*
 * Sets up core libraries when the process starts and tracks activity lifecycle to show a splash ad
 * when the app returns from the background. Consent-dependent SDKs (analytics, crash reporting,
 * user info, attribution) are kept in initThirdSdk, which this class does not call itself. Started
 * and stopped callbacks keep a running count and a background flag, and the next start of any
 * activity other than SplashActivity after that flag is set may launch SplashActivity. The
 * companion exposes the instance, and memory callbacks are passed on to Glide.
 */
package com.lanrania.module_host

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.kongzue.dialogx.DialogX
import com.lanrania.lib_base.SwitchConfigUtils
import com.lanrania.lib_base.channel.ChannelUtils
import com.lanrania.lib_base.mmkv.MMKVUtils
import com.lanrania.lib_base.upload.GuiYinUploadUtils
import com.lanrania.lib_base.utils.AppConstantUtils
import com.lanrania.lib_base.utils.IFileUtils
import com.lanrania.module_ad_switch_manager.AdShowHelper
import com.lanrania.module_ad_switch_manager.control.AdControlManager
import com.rz.lib_user.UserInfoManger
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

class MsApplication : Application() {
    /**
     * Goes up on each start and down on each stop, and is reset to zero when it drops to zero or
     * below.
     */
    private var activityCount = 0
    private var currentActivity: Activity? = null
    /**
     * Set only when the last started activity stops, and cleared on every start.
     */
    private var isBackground = false

    override fun onCreate() {
        super.onCreate()
        // Assigned before init, so getContext returns this instance from here on.
        instance = this
        init()
        initLifecycleCallbacks()
    }

    private fun init() {
        // Runs first because the WebView data directory suffix must be set before WebView is used
        // anywhere in the process.
        initWebView()//初始化WebView
        DialogX.init(this)
        MMKV.initialize(this)//初始化MMKV
        AppConstantUtils.init(this)
        IFileUtils.getInstance().init(this)
        ChannelUtils.init(this)
        Utils.init(this)
        if (AppUtils.isAppDebug()) {//调试包开启log打印
            LogUtils.getConfig().isLogSwitch = true
        } else {
            LogUtils.getConfig().isLogSwitch = false
        }

        //获取开关接口信息
        SwitchConfigUtils.preRequestConfig(ChannelUtils.getNetChannel().toString())
        // The callback marks the pre-risk config request as finished once pre-init completes.
        AdControlManager.preInit(
            this
        ) {
            //风控配置请求完成
            AdControlManager.setIsRequestPreRiskConfigFinished(true)
        }
    }

    private fun initLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {
                activityCount++
                currentActivity = activity
                // Example: pressing home stops the last activity, so the count goes 1→0 and the
                // flag is set; on return the count goes 0→1 and this check runs. SplashActivity is
                // excluded so that starting the splash does not trigger another splash.
                if (isBackground && activity !is SplashActivity) {
                    // 热启动场景，尝试跳转开屏广告
                    if (AdControlManager.isInitAdSdk() && AdShowHelper.checkShowAd(
                            "open_screen",
                            "splash_hot_page_splash_ad"
                        )
                    ) {
                        // 立即发射开屏页，瞬间接管画面遮挡
                        Handler(Looper.getMainLooper()).post {
                            // The posted task runs after this callback returns, by which time the
                            // activity may already be finishing.
                            if (!activity.isFinishing && !activity.isDestroyed) {
                                jumpHotSplashAd(activity)
                            }
                        }
                    }
                }
                // Cleared on every start, so only the first start after going to the background is
                // checked.
                isBackground = false
            }

            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {
                activityCount--
                if (activityCount <= 0) {
                    // A rotation stops and recreates the activity with isChangingConfigurations
                    // true, so it does not count as going to the background.
                    isBackground = !activity.isChangingConfigurations
                    activityCount = 0
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {
                // Cleared only if this is still the current activity, because a newer one may
                // already have started.
                if (currentActivity === activity) currentActivity = null
            }
        })
    }

    private fun jumpHotSplashAd(activity: Activity) {
        // 跳转到开屏页
        val intent = Intent(activity, SplashActivity::class.java)
        activity.startActivity(intent)
        // Zero animations let the splash cover the screen at once.
        activity.overridePendingTransition(0, 0)
    }

    fun initThirdSdk() {
        initUm()
        initBugLy()
        UserInfoManger.init()
        GuiYinUploadUtils.initOAidAction(this)
        SwitchConfigUtils.requestFreeCountConfig(ChannelUtils.getNetChannel().toString())
        // The stored value defaults to 0 when missing, so only the first call records a timestamp.
        if (MMKVUtils.get("FIRST_OPEN_TIME", 0L) == 0L){
            MMKVUtils.save("FIRST_OPEN_TIME", System.currentTimeMillis())
        }

        LogUtils.d("同意隐私政策后初始化第三方sdk")
    }

    /**
     * 初始化WebView
     */
    private fun initWebView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName: String = Application.getProcessName()
            // Only secondary processes get a suffix, so each process uses its own WebView data
            // directory.
            if (this.packageName != processName) {//判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName)
            }
        }
    }

    private fun initBugLy() {
        val strategy = CrashReport.UserStrategy(this)
        strategy.setAppChannel(ChannelUtils.getAppChannel())
        strategy.deviceModel = Build.MODEL
        CrashReport.initCrashReport(
            this,
            AppConstantUtils.buglyKey,
            false,
            strategy
        )
    }

    private fun initUm() {
        // appKey 从 AppConstantUtils.getUmKey()
        // channel从 ChannelUtils.getAppChannel()
        val umKey = AppConstantUtils.umKey
        val channel = ChannelUtils.getAppChannel()
        // Grant is reported as true before preInit and init, because this runs after consent.
        UMConfigure.submitPolicyGrantResult(this, true)
        UMConfigure.preInit(this, umKey, channel)
        // 正式初始化：完成全部初始化(同意隐私协议后调用)
        UMConfigure.init( //同意隐私协议后初始化
            this, umKey, channel, UMConfigure.DEVICE_TYPE_PHONE, ""
        )
        UMConfigure.setLogEnabled(false)
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO) //页面自动采集模式
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Lets Glide release its memory caches.
        Glide.get(this).onLowMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Glide.get(this).trimMemory(level)
    }

    companion object {
        private var instance: MsApplication? = null

        fun getContext(): MsApplication? {
            return instance
        }
    }
}
