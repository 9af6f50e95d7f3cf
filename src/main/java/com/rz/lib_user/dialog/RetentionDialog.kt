/*
 * Full-screen dialog with a cancel and a confirm control, each of which reports to the optional
 * listener and then dismisses. While its view exists, it counts down from 59:59 in one-second
 * steps and shows hours, minutes and seconds in three labels. It closes itself when the count
 * reaches zero. The binding exists only between onCreateView and onDestroyView.
 */
package com.rz.lib_user.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.rz.lib_user.R
import com.rz.lib_user.databinding.DialogRetentionBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * 用户挽留对话框
 */
class RetentionDialog: DialogFragment() {

    private var binding: DialogRetentionBinding? = null

    private var listener: Listener? = null

    interface Listener {
        fun cancel()
        fun confirm()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogRetentionBinding.inflate(layoutInflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { binding ->
            binding.ivCancel.setOnClickListener {
                listener?.cancel()
                dismiss()
            }
            binding.imageView.setOnClickListener {
                listener?.confirm()
                dismiss()
            }
            countDown(binding)
        }
    }

    private fun countDown(binding: DialogRetentionBinding) {
        lifecycleScope.launch {
            flow {
                // 59 × 60 × 1000 + 59 × 1000 = 3,599,000 ms, which is 59 minutes 59 seconds.
                // Emitting once per second down to 0 gives 3,600 values.
                var endTime = 59 * 60 * 1000L + 59 * 1000L
                while (endTime >= 0) {
                    emit(endTime)
                    delay(1000)
                    endTime -= 1000
                }
            }
                .catch {
                    // Any exception from the timer flow is only logged, and the countdown stops.
                    LogUtils.d("倒计时异常捕获：${it.message}")
                }
                .collect { endTime ->
                    if (endTime == 0L) {
                        dismiss()
                        return@collect
                    }

                    // For example, 3,599,000 ms gives sec 3599, s 59, m 59 and h 0.
                    val sec = endTime / 1000
                    val s = sec % 60
                    val m = sec / 60 % 60
                    val h = sec / 3600

                    // Single-digit values get a leading zero, so 0 becomes "00" and 59 stays "59".
                    val strS = if (s.toString().length == 1) "0$s" else "$s"
                    val strM = if (m.toString().length == 1) "0$m" else "$m"
                    val strH = if (h.toString().length == 1) "0$h" else "$h"

                    binding.tvHH.text = strH
                    binding.tvMM.text = strM
                    binding.tvSS.text = strS
                }
        }
    }

    override fun getTheme(): Int {
        return R.style.StyleBaseDialog
    }

    override fun onStart() {
        super.onStart()
        // Closing the dialog by tapping outside it does not call either listener method.
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.window?.let {
            val attr = it.attributes
            // The window fills the screen in both directions.
            attr.width  = ViewGroup.LayoutParams.MATCH_PARENT
            attr.height = ViewGroup.LayoutParams.MATCH_PARENT
            it.attributes = attr
        }
    }

    /**
     * Returns this dialog so the call can be chained before it is shown.
     */
    fun setClickListener(listener: Listener) = apply {
        this@RetentionDialog.listener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drop the view binding because its views are gone.
        binding = null
    }
}
