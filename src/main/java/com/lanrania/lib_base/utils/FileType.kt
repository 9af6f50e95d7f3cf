package com.lanrania.lib_base.utils

/**
 *
 * Description: 文件格式
 *
 */
enum class FileType {
    /** txt 格式 */
    TXT,

    /** log 格式 */
    LOG,
    /** jpg 格式 */
    JPG,

    /** png 格式 */
    PNG,


    /**  未知格式  */
    NONE
}
