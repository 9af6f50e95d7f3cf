package com.lanrania.lib_base_ad

/**
 * 视频播放方向
 */
enum class Orientation(val num: Int) {
    /**
     * Only two directions exist; num is 1 for portrait, 2 for landscape.
     */
    VERTICAL(1), //竖屏
    HORIZONTAL(2) //横屏
}
