/*
 * Conversion event kinds; uploadActiveData sends each name unchanged as cvType.
 */
package com.lanrania.lib_base.upload.vivo

enum class VivoDataType {
    ACTIVATION,
    REGISTER,
    PAY,
    RETENTION_1,
}
