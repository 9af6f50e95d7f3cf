/*
 * Loads the feedback categories into a StateFlow and submits feedback with its photos embedded as
 * text. getFeedbackTypeList shows loading around one request and publishes the list only when the
 * code is 10000, toasting the server's message otherwise. uploadImagesAndSubmitFeedback compresses
 * each photo, Base64-encodes it, posts the whole entity as JSON and reports the outcome as one
 * SubmitResult on a conflated channel. Both rethrow CancellationException, so a cancelled
 * coroutine is not reported as a failure.
 */
package com.rz.lib_user.model

import android.util.Base64
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.lanrania.lib_base.api.ContextRequestService
import com.lanrania.lib_base.entity.FeedbackEntity
import com.lanrania.lib_base.entity.FeedbackTypeEntity
import com.lanrania.lib_base.ext.requestIO
import com.lanrania.lib_base.viewmodel.BaseViewModel
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.RequestBody.Companion.toRequestBody

class FeedbackViewModel : BaseViewModel() {

    private val _feedbackTypeList = MutableStateFlow<List<FeedbackTypeEntity>>(emptyList())
    val feedbackTypeList: StateFlow<List<FeedbackTypeEntity>> = _feedbackTypeList.asStateFlow()

    /**
     * CONFLATED keeps only the newest unread result, so a send never waits and an older unread
     * result is dropped.
     */
    val submitResult = Channel<SubmitResult>(Channel.CONFLATED)

    /**
     * 获取反馈类型
     */
    fun getFeedbackTypeList() {
        requestIO {
            showLoading()
            try {
                val result = ContextRequestService.apiService.getFeedbackTypeList()
                if (result.code == 10000) {
                    _feedbackTypeList.emit(result.data)
                } else {
                    ToastUtils.showShort(result.msg)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                LogUtils.e("获取反馈类型失败", e)
                ToastUtils.showShort("网络异常，请稍后重试")
            } finally {
                // Runs after success, error toast and cancellation alike, so the loading state
                // ends on every path.
                hideLoading()
            }
        }
    }

    /**
     * 压缩图片后随反馈一起提交
     * 图片以 Base64 放入 feed_back_img，多张以逗号分隔
     */
    fun uploadImagesAndSubmitFeedback(photos: List<String>, content: String, phone: String, feedbackType: Int) {
        // Copies the list before the coroutine starts, so later changes to the caller's list do
        // not reach this upload.
        val images = photos.toList()
        requestIO {
            val result = try {
                val encodedImages = images.map { path ->
                    val original = File(path)
                    // When compression gives null the original file is read instead.
                    val file = compressImage(original) ?: original
                    // NO_WRAP keeps each image on one line and Base64 has no commas, so the joined
                    // field splits cleanly: three photos give three strings separated by two
                    // commas.
                    Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)
                }
                val feedback = FeedbackEntity(
                    content = content,
                    deviceName = "${DeviceUtils.getManufacturer()} ${DeviceUtils.getModel()}",
                    feedBackImg = encodedImages.joinToString(","),
                    versionCode = AppUtils.getAppVersionCode(),
                    versionName = AppUtils.getAppVersionName(),
                    feedbackType = feedbackType,
                    phone = phone
                )
                ContextRequestService.apiService.feedbackInfo(
                    AppUtils.getAppPackageName(),
                    GsonUtils.toJson(feedback).toRequestBody()
                )
                SubmitResult(true, "提交成功，感谢您的反馈")
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                LogUtils.e("提交反馈失败", e)
                SubmitResult(false, "提交失败，请稍后重试")
            }
            submitResult.send(result)
        }
    }

    /**
     * 压缩图片，失败时返回 null
     */
    private suspend fun compressImage(file: File): File? {
        // Compressed files go under the app cache in feedback_compress; mkdirs does nothing when
        // the folder already exists.
        val outputDir = File(Utils.getApp().cacheDir, "feedback_compress")
        outputDir.mkdirs()
        return suspendCancellableCoroutine { continuation ->
            launch(block = CompressImageTask(file, outputDir, continuation))
        }
    }
}
