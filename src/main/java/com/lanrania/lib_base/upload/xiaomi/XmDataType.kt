/*
 * Conversion event kinds whose constant names are sent verbatim as conv_type in upload requests.
 */
package com.lanrania.lib_base.upload.xiaomi

enum class XmDataType {
    /**
     * android激活（新设备数量）
     */
    APP_ACTIVE_NEW,

    /**
     * android注册（新注册数）
     */
    APP_REGISTER,

    /*
     * 付费（Pay）
     */
    APP_PAY,

    /*
     *    首冲（新冲）
     */
    APP_FIRST_PAY,

    /**
     * 次留（新次留）
     */
    APP_RETENTION,

}
