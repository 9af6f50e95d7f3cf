// Stand-in for the legacy WeChat SDK package com.tencent.mm.sdk (libammsdk.jar, never published): the app's calls
// hand on to the served WeChat OpenSDK 6.8.0 (com.tencent.mm.opensdk), which has the same API under its new name.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        final com.tencent.mm.opensdk.openapi.IWXAPI api =
                com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(context, appId, checkSignature);
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return api.registerApp(id);
            }

            @Override
            public boolean isWXAppInstalled() {
                return api.isWXAppInstalled();
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return api.sendReq(req);
            }
        };
    }
}
