/*
 * Holds the string key names for stored values, so every caller reads and writes the same
 * spellings.
 */
package com.lanrania.lib_base.mmkv

object MMKVKey {
    //用户信息
    const val USER_INFO = "USER_INFO"

    //第一次打开隐私协议弹框
    const val FIRST_OPEN_PRIVACY = "FIRST_OPEN_PRIVACY"

    //第一次打开隐私协议弹框-底部
    const val FIRST_OPEN_PRIVACY_BOTTOM = "FIRST_OPEN_PRIVACY_BOTTOM"

    //首次打开APP时间
    const val FIRST_OPEN_TIME = "FIRST_OPEN_TIME"

    //首次弹出隐私弹框
    const val FIRST_SHOW_PRIVACY = "FIRST_SHOW_PRIVACY"

    //最后一次反馈问题提交日期
    const val LAST_FEEDBACK_SUBMIT_DATE = "LAST_FEEDBACK_SUBMIT_DATE"
}
