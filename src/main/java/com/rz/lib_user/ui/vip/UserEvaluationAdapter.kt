/*
 * Shows UserEvaluationEntity rows with ItemUserEvaluationLayoutBinding views; config, isDiff and
 * diffCallback are handed to ViewBindAdapter unchanged, and this class only supplies how each
 * row's binding is inflated.
 */
package com.rz.lib_user.ui.vip

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lanrania.lib_base.adapter.BindViewAdapterConfig
import com.lanrania.lib_base.adapter.ViewBindAdapter
import com.rz.lib_user.databinding.ItemUserEvaluationLayoutBinding
import com.rz.lib_user.entity.UserEvaluationEntity

/**
 * 用户评价列表的适配器
 */
internal class UserEvaluationAdapter(
    private val recyclerView: RecyclerView,
    config: BindViewAdapterConfig<UserEvaluationEntity, ItemUserEvaluationLayoutBinding>,
    isDiff: Boolean,
    diffCallback: DiffUtil.ItemCallback<UserEvaluationEntity>
) : ViewBindAdapter<UserEvaluationEntity, ItemUserEvaluationLayoutBinding>(config, isDiff, diffCallback) {

    /**
     * Inflates from the RecyclerView's context with attachToParent false, so parent only supplies
     * layout params and the RecyclerView adds the row itself.
     */
    override fun createBinding(parent: ViewGroup): ItemUserEvaluationLayoutBinding =
        ItemUserEvaluationLayoutBinding.inflate(LayoutInflater.from(recyclerView.context), parent, false)
}
