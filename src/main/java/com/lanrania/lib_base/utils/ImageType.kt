package com.lanrania.lib_base.utils

/**
 *
 * Description: 图片格式
 *
 */
enum class ImageType {
    /** jpg 格式 */
    JPG,

    /** jpeg 格式*/
    JPEG,

    /** png 格式*/
    PNG,

    /** WEB P 格式   */
    WEBP,

    /**  GIF 格式  */
    GIF
}
