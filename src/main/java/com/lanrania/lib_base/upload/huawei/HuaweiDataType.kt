/*
 * Runtime-retained annotation whose companion holds the data_type strings sent for activate,
 * register, retention and paid events.
 */
package com.lanrania.lib_base.upload.huawei

@Retention(AnnotationRetention.RUNTIME)
annotation class HuaweiDataType {
    companion object {
        //激活
        val ACTIVATE_TYPE = "activate"

        //注册
        val REGISTERED = "register"

        //次留
        val TOW_DAY = "retain"

        //app支付
        val APP_PAY = "paid"
    }
}
