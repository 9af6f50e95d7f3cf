/*
 * Stores a last-shown timestamp per tag in a preferences DataStore and uses it to decide whether
 * an ad may load, alongside small device-ID and dp/px helpers. checkCanLoadAdByTag launches a
 * coroutine on the activity's lifecycle scope and applies its checks in a fixed order: ad switch,
 * then VIP, then the interval. The interval check compares the current time with the value read
 * through getShowTime. When loading is allowed, it first writes the current time through
 * saveShowTime and only then invokes the callback.
 */
package com.lanrania.lib_base_ad

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.provider.Settings
import android.util.Log
import android.util.TypedValue
import androidx.activity.ComponentActivity
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

private const val TAG: String = "lib_base_ad"

/**
 * The delegate yields one DataStore for this file name; every tag is a separate long key inside
 * it.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings_base_ad")
/**
 * Overwrites the tag's timestamp, defaulting to current wall-clock milliseconds; edit suspends
 * until the write is persisted.
 */
suspend fun Context.saveShowTime(tag: String, value: Long = System.currentTimeMillis()) {
    val exampleCounterKey = longPreferencesKey(tag)
    dataStore.edit { settings ->
        settings[exampleCounterKey] = value
    }
}

/**
 * Gets the saved data.
 */
fun Context.getShowTime(tag: String): Flow<Long> {
    // Emits 0 for a tag never saved, so a first check normally sees a huge elapsed time and
    // passes.
    val exampleCounterKey = longPreferencesKey(tag)
    return dataStore.data.map { preferences ->
        preferences[exampleCounterKey] ?: 0L
    }
}

/**
 * If the lifecycle is destroyed before the coroutine finishes, the scope cancels it and the
 * callback may never run.
 */
fun checkCanLoadAdByTag(
    activity: ComponentActivity,
    isUseInsideJudge: Boolean,
    adSwitchStatus: Boolean,
    isVip: Boolean,
    tag: String,
    logTag: String,
    ignoreIntervalTime: Boolean,
    intervalTime: Int = 180,//时间差值单位为秒
    callBack: (ableLoad: Boolean, error: AdErrorEnum, message: String) -> Unit
):Job {
    return activity.lifecycleScope.launch {
        // With internal judging off, no switch, VIP or interval check runs, yet the show time is
        // still recorded.
        if (!isUseInsideJudge) {
            Log.d(
                TAG,
                "checkCanLoadAdByTag: 不执行内部逻辑控制，请研发自行控制【广告开关】【${logTag}广告间隔时间】【Vip关闭${logTag}广告】"
            )
            activity.saveShowTime(tag)//记录本次展示时间
            callBack.invoke(true,AdErrorEnum.AD_UNDEFINED,"")
            return@launch
        }

        if (!adSwitchStatus) {//广告开关，优先判断，为 false 代表没打开，不加载广告
            Log.d(TAG, "checkCanLoadAdByTag: 广告开关没打开，不加载${logTag}广告")
            // Refusals report AD_UNSATISFIED_SHOW with a message; approvals report AD_UNDEFINED
            // with an empty message.
            callBack.invoke(false,AdErrorEnum.AD_UNSATISFIED_SHOW,"广告开关没打开，不加载${logTag}广告")
            return@launch
        }
        if (isVip) {//vip判断
            Log.d(TAG, "checkCanLoadAdByTag: 用户是Vip，不加载${logTag}广告")
            callBack.invoke(false,AdErrorEnum.AD_UNSATISFIED_SHOW,"用户是Vip，不加载${logTag}广告")
            return@launch
        }
        if (ignoreIntervalTime) {//为 true 忽略间隔时间判断
            Log.d(TAG, "checkCanLoadAdByTag: 忽略${logTag}广告间隔时间，直接加载${logTag}广告")
            activity.saveShowTime(tag)//记录本次展示时间
            callBack.invoke(true,AdErrorEnum.AD_UNDEFINED,"")
            return@launch
        }
        // Takes only the currently stored value, not later updates.
        val showAdTime = activity.getShowTime(tag = tag).first()
        // Whole seconds, truncated; e.g. last shown 100500 ms ago gives 100, below the default
        // 180, so loading is refused.
        val betweenTimes = (System.currentTimeMillis() - showAdTime) / 1000
        if (betweenTimes < intervalTime) {
            Log.d(
                TAG,
                tag + "===>当前的时间差值小于" + intervalTime + "秒钟,跳过显示${logTag}广告------》" + betweenTimes
            )
            callBack.invoke(false,AdErrorEnum.AD_UNSATISFIED_SHOW,"没有达到${logTag}广告间隔时间，不加载${logTag}广告")
        } else {
            Log.d(
                TAG,
                tag + "===>当前的时间差值大于" + intervalTime + "秒钟,可以显示${logTag}广告------》" + betweenTimes
            )
            // Recorded only on approval, so a refused check does not restart the interval.
            activity.saveShowTime(tag)//记录本次展示时间
            callBack.invoke(true,AdErrorEnum.AD_UNDEFINED,"")
            return@launch
        }
    }
}
/**
 * 字符串非空时执行回调
 * @param callBack Function0<Unit>
 */
fun String.doIfNotEmpty(callBack: () -> Unit) {
    // Only the empty string is skipped; a blank string such as a single space still runs the
    // callback.
    if (this.isNotEmpty()) {
        callBack.invoke()
    }
}

@SuppressLint("HardwareIds")
fun Context.getAndroidID(): String {
    val anId: String? =
        Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID)
    // One fixed ID value and a null result both become an empty string, so callers always get a
    // non-null value.
    return if (anId == "9774d56d682e549c") {
        ""
    } else anId ?: ""
}

/**
 * Uses the system display metrics, not the context's; e.g. density 2.0 turns 16 into 32f.
 */
val Int.dp2px: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    )

val Float.dp2px: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        Resources.getSystem().displayMetrics
    )


/**
 * px转化为dp
 * 单位转化函数
 */
val Int.px2dp: Float
    get() = this / Resources.getSystem().displayMetrics.density

/**
 * Divides by density without rounding; e.g. 48 px at density 3.0 gives 16f.
 */
val Float.px2dp: Float
    get() = this / Resources.getSystem().displayMetrics.density
