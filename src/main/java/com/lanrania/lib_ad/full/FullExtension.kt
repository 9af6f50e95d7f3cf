/*
 * Entry point for a full-screen video ad. Once SDK initialisation and checkCanLoadAdByTag pass, it
 * reuses or creates an AdFullManager cached per tag in fullAdManagerMap and asks it to load, and
 * the manager then shows the ad. A failed check is reported by toast and both onAdLoadError
 * overloads. Cached managers remove their own entry when their activity is destroyed.
 */
package com.lanrania.lib_ad.full

import androidx.activity.ComponentActivity
import com.lanrania.lib_ad.checkSDKInit
import com.lanrania.lib_ad.getAdConfig
import com.lanrania.lib_ad.toast
import com.lanrania.lib_base_ad.IAdListener
import com.lanrania.lib_base_ad.checkCanLoadAdByTag

/**
 * Holds one manager per resolved tag, shared across all activities.
 */
val fullAdManagerMap= mutableMapOf<String,AdFullManager>()
fun ComponentActivity.loadFullAd(
    isUseInsideJudge:Boolean=true,//是否使用内部AdLoadChecker
    adSwitchStatus:Boolean=true,//是否打开总的开关
    isVip:Boolean,//是否是VIP
    fullId: String? = null,
    tag: String?,
    adListener: IAdListener?,
) {
    // A null tag maps every untagged caller onto the same entry.
    val fullTag=tag?:"LoadFullVideo"
    val logTag="全屏"
    //1.判断sdk是否初始化
    if(!logTag.checkSDKInit(adListener)){
        return
    }
    //2.判断能否加载广告
    checkCanLoadAdByTag(
        activity = this,
        isUseInsideJudge = isUseInsideJudge,
        adSwitchStatus = adSwitchStatus,
        isVip = isVip,
        tag = fullTag,
        logTag = logTag,
        ignoreIntervalTime = false,
        intervalTime =  getAdConfig()?.intervalTime ?:180,
    ){
        result,code,msg->
        if(!result){
            toast("后台配置参数不符合显示${logTag} ，时间间隔改小点试试")
            adListener?.onAdLoadError(msg)
            adListener?.onAdLoadError(code,msg)
            return@checkCanLoadAdByTag
        }
        //3.当AdFullManager实例为空，或属于其他页面、其他广告id时，创建一个
        val realFullId = fullId?: getAdConfig()?.fullScreenVideoId
        // The let yields true only when a cached manager exists, belongs to this very activity and
        // has the same id; both null and false lead to a rebuild. For example, the same tag called
        // from a second activity gives false, so the entry is replaced, and the first activity's
        // later ON_DESTROY leaves the new entry alone.
        if(fullAdManagerMap[fullTag]?.let { it.activity === this && it.fullId == realFullId } != true){
            fullAdManagerMap[fullTag] = AdFullManager(
                this,
                realFullId,
                getAdConfig()!!,
                adListener,
                fullTag
            )
        }
        //4.加载广告
        // 缓存的manager回调本次调用方的监听
        fullAdManagerMap[fullTag]?.adListener = adListener
        // Each call starts a fresh load even on a reused manager, with the listener swapped first
        // so this caller receives the callbacks.
        fullAdManagerMap[fullTag]?.loadInterstitialAd()
    }
}
