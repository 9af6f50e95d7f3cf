/*
 * Shows whether the reward-video ad-free perk has been claimed and, if so, counts down its
 * remaining time. Each onResume reads AdVideoFreeData from AdVideoFreeUtils and sets the locked
 * seek bar to 0 or 1. When the perk is claimed, it also restarts AdCountDownManager, whose ticks
 * write the formatted time into the binding. The binding lives from onCreateView to onDestroyView,
 * where the timer is stopped before the binding is cleared so that no tick touches a released
 * view.
 */
package com.lanrania.module_custom.ad.videofree

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.lanrania.lib_base.ext.gone
import com.lanrania.lib_base.ext.visible
import com.lanrania.module_custom.databinding.DialogVideofreeAdBinding

/**
 * 激励视频广告免广告弹窗
 */
class AdVideoFreeDialog : DialogFragment() {

    private var _binding: DialogVideofreeAdBinding? = null

    /**
     * Throws when read before onCreateView or after onDestroyView, so every caller must stay
     * inside the view lifecycle.
     */
    val binding: DialogVideofreeAdBinding
        get() = _binding ?: throw IllegalArgumentException("DialogVideofreeBinding is null")

    /**
     * Created on first use from onResume. Its listener reads binding on every tick, which is why
     * the timer has to be cancelled in onDestroyView.
     */
    private val countDownManager: AdCountDownManager by lazy {
        AdCountDownManager().apply {
            setCountDownListener(object : AdCountDownManager.CountDownListener {
                override fun onTick(secondsRemaining: Long, formattedTime: String) {
                    binding.tvTime.text = formattedTime
                }

                override fun onFinish() {

                }
            })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogVideofreeAdBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts with the time hidden and reset to 00:00:00 until onResume reads the stored state.
        updateTime(binding, false)
        initClickListener(binding)

        //禁止滑动
        binding.seekBarVideoFree.setOnTouchListener { _, _ -> true }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.apply {
            setGravity(Gravity.CENTER)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Window has no setCancelable, so this resolves to the fragment's own
            // setCancelable(false), which turns off dismissal by back press or outside touch.
            setCancelable(false)
        }
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Set here rather than in onCreateDialog so that the full-width, wrap-height size applies
        // to the window as it is shown.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        countDownManager.stopCountDown()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the reward ad rereads the stored state and
        // restarts the countdown with the fresh remaining time.
        updateData(binding)
    }

    private fun initClickListener(binding: DialogVideofreeAdBinding) {
        //关闭
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        //广告
        binding.ivToVideo.setOnClickListener {
            // The callback passed here only dismisses this dialog; when it runs is decided by
            // AdVideoFreeUtils.
            AdVideoFreeUtils.showIncentiveAdAfterCheckShow(requireActivity()) {
                dismiss()
            }
        }
    }

    /**
     * 开始倒计时
     */
    private fun startCountDown(binding: DialogVideofreeAdBinding, countDownMillis: Long) {
        // The manager cancels any earlier timer first, so repeated resumes never leave two timers
        // writing tvTime.
        countDownManager.startCountDown(countDownMillis)
        updateTime(binding, true)
    }

    /**
     * 显示或者隐藏倒计时
     *
     * @param isShow 是否显示
     */
    private fun updateTime(binding: DialogVideofreeAdBinding, isShow: Boolean) {
        if (isShow) {
            binding.tvTimeText.visible()
            binding.tvTime.visible()
        } else {
            binding.tvTimeText.gone()
            binding.tvTime.gone()
            //默认00
            binding.tvTime.text = "00:00:00"
        }
    }

    /**
     * 更新状态和免广告时间
     *
     * @param binding ViewBinding
     */
    private fun updateData(binding: DialogVideofreeAdBinding) {
        val videoFreeData = AdVideoFreeUtils.getVideoFreeData()
        if (videoFreeData.isLookVideo) {
            binding.seekBarVideoFree.progress = 1
            binding.tvIsFreeText.text = "已领取"
            //开始倒计时
            val countDownMillis = videoFreeData.time
            startCountDown(binding, countDownMillis)
        } else {
            binding.seekBarVideoFree.progress = 0
            binding.tvIsFreeText.text = "未领取"
        }
    }

}
