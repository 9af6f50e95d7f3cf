/*
 * Pairs a token string with a UserInfo record in one immutable value.
 */
package com.lanrania.lib_base.entity

data class LoginEntity(
    val token: String,
    val user_info: UserInfo
)
