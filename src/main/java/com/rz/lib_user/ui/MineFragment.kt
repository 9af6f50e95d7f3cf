/*
 * Runs the 我的 tab. It inflates its binding, chooses dark or light background and arrow images from
 * AppConstantUtils.isDark, and wires the user card, the banner and the settings list. onResume
 * refreshes the login line, the account action and the banner image from UserInfoManger, so
 * changes made in the screens it opens show on return. The binding exists only from onCreateView
 * to onDestroyView, so each use checks it first.
 */
package com.rz.lib_user.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lanrania.lib_base.adapter.bindAdapterBuilder
import com.lanrania.lib_base.utils.AppConstantUtils
import com.rz.lib_user.R
import com.rz.lib_user.UserInfoManger
import com.rz.lib_user.databinding.FragmentMineLayoutBinding
import com.rz.lib_user.databinding.ItemSettingLayoutBinding
import com.rz.lib_user.entity.PrivacyUrlType
import com.rz.lib_user.entity.SettingItemEntity
import com.rz.lib_user.ui.feedback.FeedbackActivity
import com.rz.lib_user.ui.vip.VipActivity

/**
 * 我的
 */
class MineFragment : Fragment() {

    /**
     * The binding is null before the view exists and after onDestroyView, so the fragment holds no
     * reference to a destroyed view.
     */
    private var binding: FragmentMineLayoutBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentMineLayoutBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        val isDark = AppConstantUtils.isDark
        binding.bg.setBackgroundResource(if (isDark) R.drawable.shape_mine_bg_dark else R.drawable.shape_mine_bg_light)
        binding.ivUserArrow.setImageResource(arrowIcon(isDark))
        // 已登录进入账号管理，未登录去登录
        binding.clUserInfo.setOnClickListener {
            // Login is checked at click time, not when the listener is set, so the card follows
            // the current state.
            val target = if (UserInfoManger.checkLogin()) UserMangerActivity::class.java else OneClickLoginActivity::class.java
            startActivity(Intent(requireContext(), target))
        }
        binding.ivBanner.setOnClickListener {
            VipActivity.start(requireActivity())
        }
        initSettingAdapter(binding, isDark)
    }

    override fun onResume() {
        super.onResume()
        binding?.let { notifyUserInfo(it) }
    }

    private fun initSettingAdapter(binding: FragmentMineLayoutBinding, isDark: Boolean) {
        bindAdapterBuilder<SettingItemEntity, ItemSettingLayoutBinding>(binding.rvContent, SettingItemEntity.data) {
            onBindView { _, itemView, data ->
                itemView.ivContent.setImageResource(data.icon)
                itemView.tvName.text = data.name
                itemView.tvRemarks.text = data.remarks
                // The arrow choice is captured from isDark when the list is built; the theme is
                // not read again for each row.
                itemView.ivBack.setImageResource(arrowIcon(isDark))
            }
            onItemClick { _, data, _ ->
                clickSetting(data)
            }
        }
    }

    private fun clickSetting(item: SettingItemEntity) {
        val context = requireContext()
        // Matching is on the displayed name, so renaming an entry in SettingItemEntity.data
        // removes its action. Names that are not listed do nothing.
        when (item.name) {
            "用户服务协议" -> PrivacyActivity.start(context, PrivacyUrlType.USER_PRIVACY)
            "用户隐私协议" -> PrivacyActivity.start(context, PrivacyUrlType.USER_SERVICE)
            "关于我们" -> startActivity(Intent(context, AboutUsActivity::class.java))
            "意见反馈" -> startActivity(Intent(context, FeedbackActivity::class.java))
        }
    }

    /**
     * 登录状态与会员状态
     */
    private fun notifyUserInfo(binding: FragmentMineLayoutBinding) {
        val loginInfo = UserInfoManger.loginInfo
        if (loginInfo == null) {
            binding.tvLoginStatusTip.text = "未登录"
            binding.tvAccountAction.text = "点击登录"
        } else {
            // runCatching turns any failure while reading the nested phone into null, which
            // maskPhone shows as 已登录.
            binding.tvLoginStatusTip.text = maskPhone(runCatching { loginInfo.user_info.phone }.getOrNull())
            binding.tvAccountAction.text = UserInfoManger.getVipType()
        }
        binding.ivBanner.setImageResource(
            if (UserInfoManger.checkVip()) R.mipmap.banner_vip_activated else R.mipmap.banner_vip_not_activated
        )
    }

    private fun maskPhone(phone: String?): String {
        if (phone.isNullOrBlank()) return "已登录"
        // Only 11-character numbers are masked: 12345678901 becomes 123****8901. Numbers of any
        // other length are shown unchanged.
        return if (phone.length == 11) phone.replaceRange(3, 7, "****") else phone
    }

    private fun arrowIcon(isDark: Boolean): Int =
        if (isDark) R.mipmap.icon_right_mine_dark else R.mipmap.icon_right_mine_light

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
