// Stand-in for the Aliyun number-authentication SDK (com.mobile.auth.gatewayauth, not served by the registry):
// the callback the SDK answers through, with a TokenRet as JSON.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {

    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
