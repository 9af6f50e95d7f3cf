/*
 * Lists the two payment ways, WX_PAY and AL_PAY, which carry no extra data.
 */
package com.rz.lib_user.entity

enum class PayWayEnum {
    WX_PAY,
    AL_PAY
}
