package com.lanrania.lib_base.entity

import com.google.gson.annotations.SerializedName

/**
 * FeedbackEntity 意见反馈实体数据
 */
data class FeedbackEntity constructor(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("device_name") val deviceName: String? = null,
    @SerializedName("feed_back_img") val feedBackImg: String? = null,
    @SerializedName("version_code") val versionCode: Int? = null,
    @SerializedName("version_name") val versionName: String? = null,
    @SerializedName("feedback_type") val feedbackType: Int? = null,
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("create_time") val createTime: String? = null,
    @SerializedName("update_time") val updateTime: String? = null,
    @SerializedName("status") val status: Int? = null
)
