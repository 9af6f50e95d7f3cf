/*
 * Loads a feed-style ad into a FrameLayout the caller supplies, but only after two gates pass: SDK
 * initialisation and checkCanLoadAdByTag. A rejected check is reported through a toast and both
 * onAdLoadError overloads. A passing check reuses or builds an AdFlowManager cached in
 * flowManagerMap under the tag, points it at the current listener and asks it to load. Calls that
 * share a tag share one manager.
 */
package com.lanrania.lib_ad.flow

import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import com.lanrania.lib_ad.checkSDKInit
import com.lanrania.lib_ad.getAdConfig
import com.lanrania.lib_ad.toast
import com.lanrania.lib_base_ad.IAdListener
import com.lanrania.lib_base_ad.checkCanLoadAdByTag

/**
 * Holds one AdFlowManager per resolved tag; a later call with the same tag either reuses the entry
 * or overwrites it.
 */
val flowManagerMap= mutableMapOf<String,AdFlowManager>()
//瀑布流，需要传container
fun ComponentActivity.loadFlowAd(
    isUseInsideJudge:Boolean=true,//是否使用内部AdLoadChecker
    adSwitchStatus:Boolean=true,//是否打开总的开关
    isVip:Boolean,//是否是VIP
    flowId: String? = null,
    flowContainer: FrameLayout,
    tag: String?,
    adListener: IAdListener?,
) {
    // A null tag falls back to one shared default, so every untagged caller lands on the same map
    // entry and passes the same tag to the check.
    val flowTag=tag?:"LoadFlow"
    val logTag="信息流"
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
        tag = flowTag,
        logTag = logTag,
        ignoreIntervalTime = false,
        intervalTime =  getAdConfig()?.intervalTime ?:180,
    ){
        // The check answers through this callback, and everything below runs only when result is
        // true.
        result,code,msg->
        if(!result){
            toast("后台配置参数不符合显示${logTag} ，时间间隔改小点试试")
            adListener?.onAdLoadError(msg)
            adListener?.onAdLoadError(code,msg)
            return@checkCanLoadAdByTag
        }
        //3.当AdFlowManager实例为空时，创建一个，或者检测FrameLayout、广告id的变换，例如在recyclerview中使用
        val realFlowId = flowId?: getAdConfig()?.informationFlowId
        // Rebuilds when no manager exists for the tag, when the cached one reports a different
        // container, or when the ad id changed. For example, a RecyclerView rebinding tag "A" with
        // a new FrameLayout gets a fresh manager. When no manager exists, the middle test yields
        // null rather than false, so only the first test fires.
        if(flowManagerMap.containsKey(flowTag).not() || flowManagerMap[flowTag]?.checkFlowContainer(flowContainer) == false || flowManagerMap[flowTag]?.flowId != realFlowId){
            flowManagerMap[flowTag] = AdFlowManager(
                this,
                flowContainer,
                realFlowId,
                getAdConfig()!!,
                flowTag,
                adListener
            )
        }
        //4.加载广告，缓存的manager回调本次调用方的监听
        flowManagerMap[flowTag]?.adListener = adListener
        // The listener is reassigned even on a reused manager, so callbacks reach this caller
        // rather than the one that created it.
        flowManagerMap[flowTag]?.loadFlowAd(flowContainer)
    }
}
