/*
 * Carries the outcome flag of a submission together with a message for it.
 */
package com.rz.lib_user.model

data class SubmitResult(
    val success: Boolean,
    val message: String
)
