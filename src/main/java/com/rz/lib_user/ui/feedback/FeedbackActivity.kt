/*
 * Runs the feedback screen. The user picks one feedback type from a list supplied by the view
 * model, attaches up to nine gallery images, writes the content and an optional phone number, and
 * submits through the view model. initView wires the click handlers, pre-fills the phone and
 * builds both adapters. initData starts collectors for the type list, loading events and submit
 * results, then requests the types. The chosen type and the photo paths live in activity fields
 * that the adapters read when binding rows and that submitFeedback hands to
 * uploadImagesAndSubmitFeedback.
 */
package com.rz.lib_user.ui.feedback

import android.text.TextUtils
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.vellevio.lib_pic_select.ext.selectPic
import com.lanrania.lib_base.activity.MVVMBaseActivity
import com.lanrania.lib_base.adapter.ViewBindAdapter
import com.lanrania.lib_base.adapter.bindAdapterBuilder
import com.lanrania.lib_base.entity.FeedbackTypeEntity
import com.lanrania.lib_base.utils.StatusBarUtils
import com.lanrania.permission.PermissionRequester
import com.rz.lib_user.R
import com.rz.lib_user.UserInfoManger
import com.rz.lib_user.databinding.ActivityFeedbackLayoutBinding
import com.rz.lib_user.databinding.ItemFeedbackPhotoLayoutBinding
import com.rz.lib_user.databinding.ItemFeedbackTypeLayoutBinding
import com.rz.lib_user.model.FeedbackViewModel
import com.rz.lib_user.model.SubmitResult
import java.io.File
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch
import me.leefeng.promptlibrary.PromptDialog

class FeedbackActivity : MVVMBaseActivity<FeedbackViewModel, ActivityFeedbackLayoutBinding>() {

    override fun createViewModel(): FeedbackViewModel {
        return ViewModelProvider(this).get(FeedbackViewModel::class.java)
    }

    override fun createViewBinding(): ActivityFeedbackLayoutBinding {
        return ActivityFeedbackLayoutBinding.inflate(layoutInflater)
    }

    /**
     * Assigned only in initFeedbackTypeAdapter, so that method must run before
     * handleFeedbackTypeList receives a list, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var feedbackTypeAdapter: ViewBindAdapter<FeedbackTypeEntity, ItemFeedbackTypeLayoutBinding>

    /**
     * Stays null until a row is tapped. Rows compare against it by id, so a newly emitted list
     * keeps the same type highlighted if its id is unchanged.
     */
    private var selectedFeedbackType: FeedbackTypeEntity? = null

    private lateinit var photoAdapter: ViewBindAdapter<String, ItemFeedbackPhotoLayoutBinding>

    /**
     * This exact list is handed to photoAdapter, so editing it and then calling
     * notifyDataSetChanged refreshes the photo row. selectImage keeps every path in it unique.
     */
    private val selectedPhotos = mutableListOf<String>()
    /**
     * Lazy, so the dialog is only built the first time it is shown or dismissed.
     */
    private val dialog by lazy { PromptDialog(this) }

    override fun initView() {
        StatusBarUtils.setStatusBar(this,"#00000000")
        binding.ivContent.setOnClickListener {
            finish()
        }

        binding.ivAddPhoto.setOnClickListener {
            // selectImage runs only inside the gallery-permission callback.
            PermissionRequester.requestGallery(this) {
                selectImage()
            }
        }

        binding.tvCommitFeedback.setOnClickListener {
            submitFeedback()
        }

        // 点击手机号输入框旁边的删除按钮，清空手机号输入框
        binding.ivClearPhone.setOnClickListener {
            binding.etPhotoNumber.setText("")
        }

        // 预填充手机号
        binding.etPhotoNumber.setText(UserInfoManger.loginInfo?.user_info?.phone)

        // 初始化反馈类型RecyclerView
        initFeedbackTypeAdapter()

        // 初始化图片RecyclerView
        initPhotoAdapter()
    }

    override fun initData() {
        // 观察加载状态
        lifecycleScope.launch {
            model.loadingEvent.consumeAsFlow().collectLatest { loadingData ->
                loadingData.status
            }
        }

        // 观察反馈类型列表
        lifecycleScope.launch {
            model.feedbackTypeList.collectLatest { types ->
                handleFeedbackTypeList(types)
            }
        }

        // 观察提交结果
        lifecycleScope.launch {
            // Each submit result is consumed once from the channel and handed to
            // handleSubmitResult.
            model.submitResult.consumeAsFlow().collectLatest { result ->
                handleSubmitResult(result)
            }
        }

        // 加载反馈类型
        model.getFeedbackTypeList()

    }

    /**
     * 刷新反馈类型列表
     */
    private fun handleFeedbackTypeList(types: List<FeedbackTypeEntity>) {
        feedbackTypeAdapter.submitList(types)
    }

    /**
     * 提交结果：成功后关闭页面
     */
    private fun handleSubmitResult(result: SubmitResult) {
        // The loading dialog is closed and the message is shown for both success and failure. Only
        // success closes the screen.
        dialog.dismissImmediately()
        ToastUtils.showShort(result.message)
        if (result.success) {
            finish()
        }
    }

    /**
     * 初始化反馈类型适配器
     */
    private fun initFeedbackTypeAdapter() {
        // Seeds the adapter with a copy of the current type list. Later emissions replace it via
        // submitList.
        feedbackTypeAdapter = bindAdapterBuilder(binding.rvFeedbackType, model.feedbackTypeList.value.toMutableList()) {
            layoutManger = LinearLayoutManager(this@FeedbackActivity).apply {
                orientation = LinearLayoutManager.VERTICAL
            }

            onBindView { holder: RecyclerView.ViewHolder, itemView, data ->
                itemView.tvFeedbackType.text = data.feedbackType

                // 设置选中状态
                if (selectedFeedbackType?.id == data.id) {
                    // 选中状态
                    itemView.ivChoose.setImageResource(R.mipmap.icon_sel_problem_light)
                } else {

                    // 未选中状态
                    itemView.ivChoose.setImageResource(R.mipmap.icon_unsel_problem_light)
                }
            }

            // Tapping stores the item and rebinds every row. For example, after type 1, tapping
            // type 3 clears the check on 1 and sets it on 3.
            onItemClick { itemView, data, position ->
                // 更新选中状态
                selectedFeedbackType=data
                // 刷新RecyclerView
                feedbackTypeAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * 初始化图片适配器
     */
    private fun initPhotoAdapter() {
        // Receives selectedPhotos itself rather than a copy, so the activity's list and the
        // adapter stay in step.
        photoAdapter = bindAdapterBuilder(
            binding.rvPhoto,
            selectedPhotos,
            isDiff = true,
        ) {
            layoutManger = LinearLayoutManager(this@FeedbackActivity, LinearLayoutManager.HORIZONTAL, false)

            onBindView { holder: RecyclerView.ViewHolder, itemView, data ->
                Glide.with(this@FeedbackActivity)
                    .load(File(data))
                    .into(itemView.ivPhoto)

                // 删除按钮点击事件
                itemView.ivDelete.setOnClickListener {
                    // Removal is by path value. Paths are unique, so exactly one entry goes.
                    selectedPhotos.remove(data)
                    photoAdapter.notifyDataSetChanged()
                    updatePhotoRecyclerView()
                }
            }
        }
    }

    /**
     * 更新图片RecyclerView显示状态
     */
    private fun updatePhotoRecyclerView() {
        // Hides the photo row whenever no photo is attached.
        binding.rvPhoto.isVisible = selectedPhotos.isNotEmpty()
    }

    /**
     * 选择图片
     */
    private fun selectImage() {
        // Remaining slots out of nine. For example, with 7 attached, maxSize is 2 and the picker
        // is capped at 2; with 9 attached, a toast is shown and no picker opens.
        val maxSize = 9 - selectedPhotos.size
        if (maxSize <= 0) {
            ToastUtils.showShort("最多只能选择9张图片")
            return
        }

        selectPic(this, 1,maxSize) { list ->
            list.forEach { entity ->
                if (entity == null) return@forEach

                // Prefers realPath, then availablePath, then path, taking the first one that is
                // non-empty.
                val path = when {
                    entity.realPath.isNotEmpty() -> entity.realPath
                    entity.availablePath.isNotEmpty() -> entity.availablePath
                    else -> entity.path
                }

                // Skips empty paths and files that are already attached, so picking the same image
                // again adds nothing.
                if (path.isNotEmpty() && !selectedPhotos.contains(path)) {
                    selectedPhotos.add(path)
                }
            }
            photoAdapter.notifyDataSetChanged()
            updatePhotoRecyclerView()
        }
    }

    /**
     * 提交反馈
     */
    private fun submitFeedback() {
        // 获取反馈内容
        val content = binding.etFeedbackContent.text.toString().trim()

        // 获取手机号
        val phone = binding.etPhotoNumber.text.toString().trim()

        // 验证反馈内容
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入反馈内容")
            return
        }

        // 验证反馈类型
        if (selectedFeedbackType == null) {
            ToastUtils.showShort("请选择反馈类型")
            return
        }

        // 验证手机号
        if (!TextUtils.isEmpty(phone) && !RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort("请输入正确的手机号")
            return
        }

        // 显示提交中对话框
        dialog.showLoading("提交反馈中...")

        // 上传图片并提交反馈
        model.uploadImagesAndSubmitFeedback(selectedPhotos, content, phone,selectedFeedbackType!!.id)
    }
}
