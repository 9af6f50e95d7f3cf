// Stand-in for the CSJ/Pangle ad SDK mediation (com.bytedance.sdk.openadsdk.mediation), which the Maven registry does not serve.
package com.bytedance.sdk.openadsdk.mediation.init;

import org.json.JSONObject;

public final class MediationConfig {
    private MediationConfig() {
    }

    public static final class Builder {
        public Builder setCustomLocalConfig(JSONObject localConfig) {
            return this;
        }

        public MediationConfig build() {
            return new MediationConfig();
        }
    }
}
