/*
 * Channel strings that ChannelUtils compares against the manifest value.
 */
package com.lanrania.lib_base.channel

const val huawei = "huawei"
const val xiaomi = "xiaomi"
const val oppo = "oppo"
const val rongyao = "rongyao"
const val vivo = "vivo"
const val other = "other"
