/*
 * Receives the pay result that WeChat sends back. onCreate hands the launching intent to a WeChat
 * API object built with the configured key, which reports the result to onResp. Every response
 * closes the activity.
 */
package com.lanrania.module_host.wxapi

import android.app.Activity
import android.os.Bundle
import com.lanrania.lib_base.SwitchConfigUtils
import com.lanrania.lib_base.common.event.Event
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

/**
 * 微信支付结果回调页（微信固定回调 包名.wxapi.WXPayEntryActivity），结果以 Event(4, 是否成功) 交给 VipActivity
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WXAPIFactory.createWXAPI(this, SwitchConfigUtils.getWxKey()).handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Only ERR_OK counts as success; a cancel or a failure both post false.
            EventBus.getDefault().post(Event(4, resp.errCode == BaseResp.ErrCode.ERR_OK))
        }
        finish()
    }
}
