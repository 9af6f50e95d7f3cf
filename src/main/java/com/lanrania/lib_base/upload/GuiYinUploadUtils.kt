/*
 * Forwards app events (open, register, pay) to per-channel upload helpers, choosing them by
 * ChannelUtils checks made at call time. It also fronts OaidManager for OAID requests. It derives
 * a device id that falls back to a stored random value when no OAID is available. Calling
 * initOAidAction early lets a later getOAid return a cached value without blocking.
 */
package com.lanrania.lib_base.upload

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import com.lanrania.lib_base.channel.ChannelUtils
import com.lanrania.lib_base.mmkv.MMKVUtils
import com.lanrania.lib_base.upload.honor.HonorUploadUtils
import com.lanrania.lib_base.upload.huawei.HuaweiUploadUtils
import com.lanrania.lib_base.upload.oppo.OppoUploadUtils
import com.lanrania.lib_base.upload.vivo.VivoUploadUtils
import com.lanrania.lib_base.upload.xiaomi.XiaomiUploadUtils
import java.util.UUID

object GuiYinUploadUtils {

    /**
     * Storage key for the generated fallback id; changing it makes existing installs produce a
     * fresh id.
     */
    const val BACKUP_DEVICE_ID_KEY = "backup_device_id"

    /**
     * Each check is a separate if rather than an else-if, so if more than one channel check
     * passes, every matching helper is called.
     */
    fun openAction(lifecycleOwner: LifecycleOwner, application: Application) {
        if (ChannelUtils.isVivoChannel()) {
            VivoUploadUtils.instance.openAction(lifecycleOwner, application)
        }
        if (ChannelUtils.isXmChannel()) {
            XiaomiUploadUtils.getInstance().openAction(lifecycleOwner, application)
        }
        if (ChannelUtils.isOppoChannel()) {
            OppoUploadUtils.instance.openAction(lifecycleOwner, application)
        }
        if (ChannelUtils.isRongyaoChannel()) {
            HonorUploadUtils.instance.openAction(lifecycleOwner, application)
        }
        if (ChannelUtils.isHwChannel()) {
            HuaweiUploadUtils.instance.openAction(lifecycleOwner, application)
        }
    }

    fun registerAction(lifecycleOwner: LifecycleOwner, application: Application) {
        if (ChannelUtils.isVivoChannel()) {
            VivoUploadUtils.instance.registerAction(lifecycleOwner, application)
        }
        if (ChannelUtils.isXmChannel()) {
            XiaomiUploadUtils.getInstance().registerAction(lifecycleOwner, application)
        }
        if (ChannelUtils.isOppoChannel()) {
            OppoUploadUtils.instance.registerAction(lifecycleOwner, application)
        }
        if (ChannelUtils.isRongyaoChannel()) {
            HonorUploadUtils.instance.registerAction(lifecycleOwner, application)
        }
        if (ChannelUtils.isHwChannel()) {
            HuaweiUploadUtils.instance.registerAction(lifecycleOwner, application)
        }
    }

    /**
     * payAmount is passed unchanged to each helper.
     */
    fun payAction(lifecycleOwner: LifecycleOwner, application: Application, payAmount: Long, token: String? = null) {
        if (ChannelUtils.isVivoChannel()) {
            VivoUploadUtils.instance.payAction(lifecycleOwner, application, payAmount)
        }
        if (ChannelUtils.isXmChannel()) {
            XiaomiUploadUtils.getInstance().payAction(lifecycleOwner, application, payAmount)
        }
        if (ChannelUtils.isOppoChannel()) {
            OppoUploadUtils.instance.payAction(lifecycleOwner, application, payAmount)
        }
        if (ChannelUtils.isRongyaoChannel()) {
            // Only this helper receives token; the other helpers are not given it, and it defaults
            // to null.
            HonorUploadUtils.instance.payAction(lifecycleOwner, application, payAmount, token)
        }
        if (ChannelUtils.isHwChannel()) {
            HuaweiUploadUtils.instance.payAction(lifecycleOwner, application, payAmount)
        }
    }

    /** 触发 OAID 异步请求。 */
    fun initOAidAction(application: Application) {
        OaidManager.request(application)
    }

    /** 取已缓存 OAID，不阻塞、不等待；未完成或失败时可能为 null。 */
    fun getOAid(): String? = OaidManager.getCached()

    /** 请求未触发时内部会先发起，最多阻塞 [timeoutSeconds] 秒。 */
    fun getOAidSync(application: Application, timeoutSeconds: Long = 3L): String? =
        OaidManager.getBlocking(application, timeoutSeconds)

    /**
     * Prefers the OAID. With an empty one, it reuses the stored fallback id or creates one, so the
     * same install keeps one id across calls.
     */
    fun getOrGenerateDeviceId(oaid: String): String {
        // Only an empty string triggers the fallback, so a caller holding a null from getOAid must
        // pass empty text.
        if (oaid.isNotEmpty()) return oaid

        var id = MMKVUtils.get(BACKUP_DEVICE_ID_KEY, "")
        if (id.isEmpty()) {
            // A UUID string has 36 characters; removing its four dashes leaves 32 hex digits.
            id = UUID.randomUUID().toString().replace("-", "")
            MMKVUtils.save(BACKUP_DEVICE_ID_KEY, id)
        }
        return id
    }
}
