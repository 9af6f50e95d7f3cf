/*
 * Holds the fixed set of reviews shown on the membership page: six entries, each with a user name,
 * a store, the review text and an avatar mipmap id.
 */
package com.rz.lib_user.entity

import com.rz.lib_user.R

/**
 * 会员页用户评价
 * @param market 评价来源的应用市场
 * @param avatar 头像资源
 */
data class UserEvaluationEntity(
    val userName: String,
    val market: String,
    val evaluation: String,
    val avatar: Int
) {
    companion object {
        val list: List<UserEvaluationEntity>
            get() {
                return listOf(
                    UserEvaluationEntity(
                        "乐乐妈妈",
                        "华为应用市场",
                        "每天睡前给孩子讲一本绘本，故事又多又好听，孩子现在自己会要求听故事了。",
                        R.mipmap.avatar_1
                    ),
                    UserEvaluationEntity(
                        "小雨爸爸",
                        "小米应用商店",
                        "开通会员后没有广告打扰，孩子看得很专心，音频也很适合路上听。",
                        R.mipmap.avatar_2
                    ),
                    UserEvaluationEntity(
                        "朵朵妈",
                        "OPPO软件商店",
                        "绘本的画面很精美，分类清楚，按年龄挑故事很方便。",
                        R.mipmap.avatar_3
                    ),
                    UserEvaluationEntity(
                        "安安的妈妈",
                        "vivo应用商店",
                        "启蒙教材和儿歌都有，一个App就够了，永久会员很划算。",
                        R.mipmap.avatar_4
                    ),
                    UserEvaluationEntity(
                        "果果爸爸",
                        "荣耀应用市场",
                        "书架能记住上次读到哪里，孩子每次都能接着听，很贴心。",
                        R.mipmap.avatar_5
                    ),
                    UserEvaluationEntity(
                        "糖糖妈妈",
                        "应用宝",
                        "故事内容健康有趣，孩子的表达能力和想象力都有进步。",
                        R.mipmap.avatar_6
                    ),
                )
            }
    }
}
