/*
 * Entry points that start a splash ad for an activity. The two-argument form takes the splash id
 * from the ad config and delegates to the three-argument form. That form creates an
 * AdSplashManager and starts its load only when the SDK is initialized and a config exists;
 * otherwise it logs, shows a toast and calls jumpToMain so the caller still proceeds.
 */
package com.lanrania.lib_ad.splash

import android.widget.FrameLayout

import androidx.activity.ComponentActivity

import com.lanrania.lib_ad.getAdConfig
import com.lanrania.lib_ad.atSdkInit
import com.lanrania.lib_ad.log
import com.lanrania.lib_ad.toast
import com.lanrania.lib_base_ad.SplashAdListener

/**
 * 加载开屏广告
 * @receiver Activity
 * @param adContainer FrameLayout 开屏广告容器
 * @param splashAdListener SplashAdListener? 开屏广告监听器 提供手动跳转到主界面的方法
 */
fun ComponentActivity.loadSplashAd(
    adContainer: FrameLayout,
    splashAdListener: SplashAdListener?
) {
    // A null config gives a null id here; the id check itself happens in
    // AdSplashManager.loadSplashAd.
    loadSplashAd(adContainer = adContainer, splashId = getAdConfig()?.splashId, splashAdListener = splashAdListener)
}

/**
 * 加载开屏广告
 * @receiver Activity
 * @param adContainer FrameLayout 开屏广告容器
 * @param splashAdListener SplashAdListener? 开屏广告监听器 提供手动跳转到主界面的方法
 * @param splashId String? 广告id
 */
fun ComponentActivity.loadSplashAd(
    adContainer: FrameLayout,
    splashId: String?,
    splashAdListener: SplashAdListener?
) {
    if (atSdkInit) {
        getAdConfig()?.let {
            // The manager is not stored; it stays reachable through the lifecycle observer it
            // registers in init.
            AdSplashManager(
                activity = this,
                adContainer = adContainer,
                splashId = splashId,
                adConfig = it,
                splashAdListener = splashAdListener
            ).loadSplashAd()
        } ?: run {
            log(tag = "lib_csj_ad", "loadSplashAd: 广告参数为空，不加载开屏广告，请检查AdConfig")
            toast("开屏ID为空")

            //开屏加载失败回调继续主界面业务逻辑
            splashAdListener?.jumpToMain()
        }
    } else {
        log(tag = "lib_csj_ad", "loadSplashAd: 广告SDK未初始化，不加载开屏广告")
        toast("SDK未初始化，不加载开屏广告")

        //开屏加载失败回调继续主界面业务逻辑
        splashAdListener?.jumpToMain()
    }
}
