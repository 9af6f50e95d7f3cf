/*
 * Pairs a token string with a UserInfo object; both fields are non-null and read-only.
 */
package com.lanrania.lib_base.entity

data class YzmLoginEntity(
    val token: String,
    val user_info: UserInfo
)
