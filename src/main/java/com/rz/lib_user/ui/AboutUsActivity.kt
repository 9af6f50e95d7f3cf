/*
 * Shows an About screen for the running app. When initView runs it fills in the app name, a
 * thank-you sentence, the version and the company name. Tapping the content image closes the
 * screen, and each of the two text links opens PrivacyActivity with a PrivacyUrlType.
 */
package com.rz.lib_user.ui

import com.blankj.utilcode.util.AppUtils
import com.lanrania.lib_base.activity.BaseActivity
import com.lanrania.lib_base.utils.AppConstantUtils
import com.lanrania.lib_base.utils.StatusBarUtils
import com.rz.lib_user.databinding.ActivityAboutUsLayoutBinding
import com.rz.lib_user.entity.PrivacyUrlType

class AboutUsActivity : BaseActivity<ActivityAboutUsLayoutBinding>() {
    override fun createViewBinding() =
        ActivityAboutUsLayoutBinding.inflate(layoutInflater)

    override fun initView() {
        // Sets the status bar colour to white before the views are filled.
        StatusBarUtils.setStatusBar(this, "#FFFFFF")
        binding.run {
            // Reads the app name once and uses it for both the title and the description sentence.
            val appName = AppUtils.getAppName()
            tvAppName.text = appName
            tvAppDesc.text =
                "感谢使用${appName}，我们会持续优化产品体验，为你提供稳定、便捷的服务。"
            tvAppVersion.text = AppUtils.getAppVersionName()
            tvCompanyName.text = AppConstantUtils.companyName
            ivContent.setOnClickListener {
                // Needs the qualified this because inside binding.run the plain this refers to the
                // binding.
                this@AboutUsActivity.finish()
            }
            tvUserService.setOnClickListener {
                PrivacyActivity.start(
                    this@AboutUsActivity,
                    PrivacyUrlType.USER_PRIVACY
                )
            }
            tvPrivacyPolicy.setOnClickListener {
                PrivacyActivity.start(
                    this@AboutUsActivity,
                    PrivacyUrlType.USER_SERVICE
                )
            }
        }
    }

    /**
     * Has no body, because initView fills every view from local app info and constants.
     */
    override fun initData() {
    }
}
