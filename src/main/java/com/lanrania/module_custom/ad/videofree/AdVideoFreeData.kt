package com.lanrania.module_custom.ad.videofree

/**
 * 限时免广告数据
 *
 * @param isLookVideo 是否观看过激励视频
 * @param time 免广告剩余时间
 */
data class AdVideoFreeData(val isLookVideo: Boolean, val time: Long)
