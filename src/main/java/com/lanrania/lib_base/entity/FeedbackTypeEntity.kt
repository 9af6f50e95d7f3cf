package com.lanrania.lib_base.entity

import com.google.gson.annotations.SerializedName

/**
 * FeedbackTypeEntity 意见反馈类型实体数据
 */
data class FeedbackTypeEntity constructor(
    @SerializedName("id") val id: Int,
    @SerializedName("feedback_type") val feedbackType: String
)
