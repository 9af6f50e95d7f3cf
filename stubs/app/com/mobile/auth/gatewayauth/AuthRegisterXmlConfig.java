// Stand-in for the Aliyun number-authentication SDK (com.mobile.auth.gatewayauth, not served by the registry):
// a custom layout added to the auth page. The stand-in shows no auth page, so the layout is not kept.
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

public class AuthRegisterXmlConfig {

    public static class Builder {

        public Builder setLayout(int layoutId, AbstractPnsViewDelegate delegate) {
            return this;
        }

        public AuthRegisterXmlConfig build() {
            return new AuthRegisterXmlConfig();
        }
    }
}
