// Stand-in for the legacy WeChat SDK package com.tencent.mm.sdk (libammsdk.jar, never published): the app's calls
// hand on to the served WeChat OpenSDK 6.8.0 (com.tencent.mm.opensdk), which has the same API under its new name.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);
}
