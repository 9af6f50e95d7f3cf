/*
 * Stateless rules for deciding whether a login token can be used, whether a request still matches
 * the current session, and which codes mean auth failed.
 */
package com.rz.lib_user

import com.lanrania.lib_base.entity.LoginEntity

object LoginSessionPolicy {
    private const val INVALID_TOKEN_CODE = 10301

    /**
     * Any exception while reading the token gives false instead of being thrown.
     */
    fun hasValidToken(loginInfo: LoginEntity): Boolean {
        return runCatching {
            !loginInfo.token.isBlank()
        }.getOrDefault(false)
    }

    fun isSameSession(
        requestToken: String,
        requestVersion: Long,
        currentToken: String?,
        currentVersion: Long
    ): Boolean {
        // A null current token never matches, because the request token is non-null.
        return requestToken == currentToken && requestVersion == currentVersion
    }

    /**
     * For example, a refreshed entry with a blank token keeps its other fields and gets
     * requestToken copied in.
     */
    fun withFallbackToken(requestToken: String, refreshedLoginInfo: LoginEntity): LoginEntity {
        // 刷新结果没有有效 token 时沿用请求时的 token
        if (!hasValidToken(refreshedLoginInfo)) {
            return refreshedLoginInfo.copy(
                token = requestToken
            )
        }
        return refreshedLoginInfo
    }

    fun isAuthInvalidCode(code: Int): Boolean {
        return code == INVALID_TOKEN_CODE || code == 401 || code == 403
    }
}
