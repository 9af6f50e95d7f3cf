/*
 * Holds the integer event codes sent as data_type in attribution uploads, as constants inside a
 * runtime-retained annotation that marks the dataType parameter of uploadActiveData. Codes run
 * from 1 to 20 with no gaps, and openAction, registerAction and payAction each send one of them.
 */
package com.lanrania.lib_base.upload.oppo

/**
 * The annotation checks no values itself, so any Int still compiles where it is applied.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class DataType {
    /**
     * These are plain val properties, not const. KEY_FAST_APP_WAY and KEY_GAME_WAY share a
     * description but are distinct codes 19 and 20.
     */
    companion object {
        /** 激活（新增设备） */
        val ACTIVATE_TYPE = 1

        /** 注册 */
        val REGISTERED = 2

        /** 游戏付费 */
        val GAME_PAY = 3

        /** 次留 */
        val TOW_DAY = 4

        /** 应用授权 */
        val APP_GRANTING = 5

        /** 应用下单 */
        val APP_ORDER = 6

        /** 应用付费 */
        val APP_PAY = 7

        /** 自定 */
        val CUSTOM_TARGET = 8

        /** 3 日留存 */
        val THREE_DAY = 9

        /** 4 日留存 */
        val FOUR_DAY = 10

        /** 5 日留存 */
        val FIVE_DAY = 11

        /** 6 日留存 */
        val SIX_DAY = 12

        /** 7 日留存 */
        val SEVEN_DAY = 13

        /** 8 日留存 */
        val EIGHT_DAY = 14

        /** 拉端存活 */
        val PULL_SAVE = 15

        /** 极速应用付费 */
        val FAST_APP_PAY = 16

        /** 次留（达人训练账号） */
        val TOW_DAY_DP = 17

        /** 卸载活跃 */
        val UNINSTALL_ACTIVE = 18

        /** 关键广告花费打点 */
        val KEY_FAST_APP_WAY = 19

        /** 关键广告花费打点 */
        val KEY_GAME_WAY = 20
    }
}
