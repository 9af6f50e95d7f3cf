// Stand-in for the legacy WeChat SDK package com.tencent.mm.sdk (libammsdk.jar, never published): the pay request
// is the served WeChat OpenSDK 6.8.0 one (public fields appId, partnerId, prepayId, packageValue, nonceStr,
// timeStamp, sign).
package com.tencent.mm.sdk.modelpay;

public class PayReq extends com.tencent.mm.opensdk.modelpay.PayReq {
}
