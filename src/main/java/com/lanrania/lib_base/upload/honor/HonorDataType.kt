/*
 * Declares a runtime-retained annotation that marks Int parameters as event codes, with constants
 * for activation, registration, next-day retention and in-app purchase.
 */
package com.lanrania.lib_base.upload.honor

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.RUNTIME)
annotation class HonorDataType {
    companion object {
        /**
         * 激活
         */
        val ACTIVATE_TYPE = 10001

        /**
         * 注册
         */
        val REGISTERED = 10002

        /**
         * 次留
         */
        val TOW_DAY = 10003

        /**
         * 内购
         */
        val APP_PAY = 10004
    }
}
