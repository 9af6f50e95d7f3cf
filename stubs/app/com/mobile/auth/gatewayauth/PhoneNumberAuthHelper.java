// Stand-in for the Aliyun number-authentication SDK (com.mobile.auth.gatewayauth, not served by the registry):
// a plain sign-in stand-in. The SIM number of this device is the system property "app.phone". When it is set,
// the environment check passes (600024) and the login token is "onekey:<phone>" (600000), a token the backend
// stand-in maps back to that phone; when it is not set, both answer "environment unavailable" (600008), so the
// app falls back to SMS login. Answers arrive on the main thread through the TokenResultListener. No auth page.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mobile.auth.gatewayauth.model.TokenRet;

public class PhoneNumberAuthHelper {

    public static final int SERVICE_TYPE_LOGIN = 2;

    private static final String CODE_ENV_AVAILABLE = "600024";
    private static final String CODE_TOKEN_SUCCESS = "600000";
    private static final String CODE_ENV_UNAVAILABLE = "600008";

    private static PhoneNumberAuthHelper instance;

    private TokenResultListener listener;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    /**
     * The key is ignored here; the Aliyun SDK needs it set before its checks and tokens can
     * succeed.
     */
    public void setAuthSDKInfo(String info) {
    }

    public void setAuthPageUseDayLight(boolean dayLight) {
    }

    public void expandAuthPageCheckedScope(boolean expand) {
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void checkEnvAvailable(int serviceType) {
        if (TextUtils.isEmpty(simPhone())) {
            answer(false, new TokenRet(CODE_ENV_UNAVAILABLE, "终端环境检查失败", ""));
        } else {
            answer(true, new TokenRet(CODE_ENV_AVAILABLE, "终端支持认证", ""));
        }
    }

    /**
     * The timeout is ignored and the answer comes at once, unlike the Aliyun SDK, which first
     * opens its auth page.
     */
    public void getLoginToken(Context context, int timeout) {
        String phone = simPhone();
        if (TextUtils.isEmpty(phone)) {
            answer(false, new TokenRet(CODE_ENV_UNAVAILABLE, "终端环境检查失败", ""));
        } else {
            answer(true, new TokenRet(CODE_TOKEN_SUCCESS, "获取token成功", "onekey:" + phone));
        }
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }

    public void userControlAuthPageCancel() {
    }

    public void clearPreInfo() {
    }

    private static String simPhone() {
        return System.getProperty("app.phone");
    }

    private void answer(boolean success, TokenRet ret) {
        String json = ret.toJsonString();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TokenResultListener l = listener;
                if (l == null) {
                    return;
                }
                if (success) {
                    l.onTokenSuccess(json);
                } else {
                    l.onTokenFailed(json);
                }
            }
        });
    }
}
