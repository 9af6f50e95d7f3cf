/*
 * Loads goods that can be bought and places pre-orders for membership payments, then passes the
 * results to the UI. getGoodsInfo fetches one page of up to 100 goods and publishes the list
 * through a state flow. addOrder posts a pre-order and sends the response to the WeChat or Alipay
 * channel, depending on the chosen payment way. Both run inside requestIO, show a loading
 * indicator first and hide it at the end. A response code other than success is shown as a toast.
 */
package com.rz.lib_user.model

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.lanrania.lib_base.api.ContextRequestService
import com.lanrania.lib_base.channel.ChannelUtils
import com.lanrania.lib_base.entity.GoodsData
import com.lanrania.lib_base.entity.GoodsInfoEntity
import com.lanrania.lib_base.ext.requestIO
import com.lanrania.lib_base.viewmodel.BaseViewModel
import com.rz.lib_user.entity.PayWayEnum
import com.rz.lib_user.entity.WxOrderEntity
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import okhttp3.RequestBody.Companion.toRequestBody

class VipViewModel : BaseViewModel() {
    /**
     * Null until the first successful load, which lets observers tell "not loaded yet" from an
     * empty list.
     */
    private val _goodsInfoList = MutableStateFlow<List<GoodsData>?>(null)
    val goodsInfoList: StateFlow<List<GoodsData>?> = _goodsInfoList.asStateFlow()

    /**
     * Conflated, so only the latest order waits for a collector, and an unread older order is
     * replaced.
     */
    val wxOrderEntity = Channel<WxOrderEntity>(Channel.CONFLATED)
    val alOrderEntity = Channel<String>(Channel.CONFLATED)
    fun getGoodsInfo(){
        requestIO {
            showLoading()
            val result = ContextRequestService.apiService.getGoods(
                appid = AppUtils.getAppPackageName(),
                page = "1",
                page_size = "100",
                channel = ChannelUtils.getNetChannel().toString()
            )
            // 10000 is the success code. Any other code shows the server message and leaves the
            // list unchanged.
            if(result.code == 10000){
                _goodsInfoList.emit((result.data as GoodsInfoEntity?)?.data_list)
            }else{
                ToastUtils.showShort(result.msg)
            }
            hideLoading()
        }
    }

    fun addOrder(token : String,payWayEnum : PayWayEnum,goodInfo : GoodsData){
        requestIO {
            showLoading()
            // 1 = 微信支付, 2 = 支付宝
            val payChannel = if(payWayEnum == PayWayEnum.WX_PAY){
                1
            }else{
                2
            }
            val bodyMap = hashMapOf(
                "pay_channel" to payChannel,
                "market_channel" to ChannelUtils.getNetChannel(),
                "goods_id" to goodInfo.run {
                    id
                }
            )
            val result = ContextRequestService.apiService.preOrder(
                authorization = "Bearer $token",
                appid = AppUtils.getAppPackageName(),
                body = GsonUtils.toJson(bodyMap).toRequestBody()
            )
            if (result.code == 10000) {
                val orderData = result.data
                if (orderData == null) {
                    ToastUtils.showShort(result.msg)
                }else{
                    if(payChannel == 1){
                        // Serialises the untyped payload to JSON and parses it back, which turns
                        // it into a WxOrderEntity.
                        val wxBean = GsonUtils.fromJson(GsonUtils.toJson(orderData), WxOrderEntity::class.java)
                        wxOrderEntity.send(wxBean)
                    }
                    if(payChannel == 2){
                        // For Alipay the payload is taken as the raw order string and cast
                        // directly.
                        alOrderEntity.send(orderData as String)
                    }
                }
            } else {
                ToastUtils.showShort(result.msg)
            }
            hideLoading()
        }
    }
}
