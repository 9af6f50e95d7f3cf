/*
 * Shows a policy document in a WebView. Callers go through start, which picks a URL and title for
 * a PrivacyUrlType and packs them, with a record flag, into Intent extras. initData reads those
 * extras back, loads the page and sets the title. When the record flag is set, it stores a
 * first-open flag in MMKV and attaches a scroll listener that stores a second flag once the page
 * is scrolled to within 20 px of its bottom. The WebView is paused, resumed and destroyed along
 * with the activity, and Back steps through the WebView's history before closing the screen.
 */
package com.rz.lib_user.ui

import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.lanrania.lib_base.activity.BaseActivity
import com.lanrania.lib_base.channel.ChannelUtils
import com.lanrania.lib_base.mmkv.MMKVUtils
import com.lanrania.lib_base.utils.StatusBarUtils
import com.rz.lib_user.databinding.ActivityPrivacyLayoutBinding
import com.rz.lib_user.entity.PrivacyUrlType

class PrivacyActivity : BaseActivity<ActivityPrivacyLayoutBinding>() {
    override fun createViewBinding(): ActivityPrivacyLayoutBinding {
        return ActivityPrivacyLayoutBinding.inflate(layoutInflater)
    }
    override fun initView() {
        StatusBarUtils.setStatusBar(this, "#FFFFFF")
        binding.ivBack.setOnClickListener { finish() }
    }

    override fun initData() {
        initExtra()
    }

    private fun initExtra() {
        // A missing URL extra leaves the WebView blank, and a missing title keeps the layout's own
        // title text.
        val urlStr = intent.getStringExtra(PRIVACY_URL)
        urlStr?.let {
            binding.webView.loadUrl(it)
        }
        val title = intent.getStringExtra(PRIVACY_TITLE)
        title?.let {
            binding.tvTitle.text = it
        }
        // Defaults to false, so only callers that pass isRecordKey = true to start record either
        // flag.
        val isRecordKey = intent.getBooleanExtra(PRIVACY_KEY, false)
        if (isRecordKey) {
            //设置是否首次打开的标记
            if (MMKVUtils.get("FIRST_OPEN_PRIVACY", false).not()) {
                // Once true, the flag is never reset by this class.
                MMKVUtils.save("FIRST_OPEN_PRIVACY", true)
            }
            // Scroll tracking is attached only in the record case.
            setupWebViewScrollBottomListener()

        }
    }

    override fun onBackPressed() {
        runOnUiThread {
            // Pages opened from links inside the document are walked back first; only at the first
            // page does Back close the activity.
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                finish()
            }
        }
    }


    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
    }

    override fun onDestroy() {
        // Cleanup runs before super.onDestroy(); after destroy() the WebView must not be used
        // again.
        binding.webView.let {
            it.stopLoading()
            it.settings.javaScriptEnabled = false
            it.clearHistory()
            it.clearView()
            it.removeAllViews()
            it.destroy()
        }
        super.onDestroy()
    }

    /**
     * Guards the bottom handler so it runs at most once per activity instance, even though scroll
     * events keep firing afterwards.
     */
    private var hasReachedBottom = false
    private fun setupWebViewScrollBottomListener() {
        binding.webView.viewTreeObserver.addOnScrollChangedListener {
            val scrollY = binding.webView.scrollY
            val webViewHeight = binding.webView.height

            // contentHeight is in CSS pixels, so it is multiplied by scale to match scrollY and
            // height. Example: contentHeight 1000 at scale 2.0 gives 2000; with a height of 800,
            // the check below passes once scrollY reaches 1180.
            val contentHeight = binding.webView.contentHeight * binding.webView.scale

            // 距底部20px以内视为已滑动到底部
            if (contentHeight - scrollY - webViewHeight <= 20) {
                if (hasReachedBottom.not()) {
                    hasReachedBottom = true

                    LogUtils.d("PrivacyActivity滑动到底部")
                    val firstOpenBottom = MMKVUtils.get("FIRST_OPEN_PRIVACY_BOTTOM", false)
                    if (firstOpenBottom.not()) {
                        MMKVUtils.save("FIRST_OPEN_PRIVACY_BOTTOM", true)
                    }

                }
            }
        }
    }

    companion object {
        const val PRIVACY_URL = "PRIVACY_URL"
        const val PRIVACY_TITLE = "PRIVACY_TITLE"
        const val PRIVACY_KEY = "PRIVACY_KEY"
        /**
         * USER_PRIVACY and VIP_BUY_PRIVACY take their URL from the enum's url, while USER_SERVICE
         * builds one from the channel and the app's package name.
         */
        fun start(context: Context, type: PrivacyUrlType,isRecordKey:Boolean = false) {
            // Every branch of the when assigns a new Intent, which lets the lines after it use
            // intent as non-null.
            var intent: Intent ?= null
            when(type){
                PrivacyUrlType.USER_PRIVACY ->{
                     intent = Intent(context, PrivacyActivity::class.java)
                    intent.putExtra(PRIVACY_URL, PrivacyUrlType.USER_PRIVACY.url)
                    intent.putExtra(PRIVACY_TITLE, "用户服务协议")
                }
                PrivacyUrlType.USER_SERVICE ->{
                     intent = Intent(context, PrivacyActivity::class.java)
                    //按渠道设置url
                    if (ChannelUtils.isHwChannel()) {
                        intent.putExtra(
                            PRIVACY_URL,
                            "https://docs.example/privacy_policy/prod/${AppUtils.getAppPackageName()}/${AppUtils.getAppPackageName()}-3.html"
                        )
                    } else if (ChannelUtils.isOppoChannel()) {
                        intent.putExtra(
                            PRIVACY_URL,
                            "https://docs.example/privacy_policy/prod/${AppUtils.getAppPackageName()}/${AppUtils.getAppPackageName()}-4.html"
                        )
                    } else if (ChannelUtils.isVivoChannel()) {
                        intent.putExtra(
                            PRIVACY_URL,
                            "https://docs.example/privacy_policy/prod/${AppUtils.getAppPackageName()}/${AppUtils.getAppPackageName()}-5.html"
                        )
                    } else if (ChannelUtils.isRongyaoChannel()) {
                        intent.putExtra(
                            PRIVACY_URL,
                            "https://docs.example/privacy_policy/prod/${AppUtils.getAppPackageName()}/${AppUtils.getAppPackageName()}-6.html"
                        )
                    } else if (ChannelUtils.isXmChannel()) {
                        intent.putExtra(
                            PRIVACY_URL,
                            "https://docs.example/privacy_policy/prod/${AppUtils.getAppPackageName()}/${AppUtils.getAppPackageName()}-7.html"
                        )
                    } else {
                        intent.putExtra(
                            PRIVACY_URL,
                            "https://docs.example/privacy_policy/prod/${AppUtils.getAppPackageName()}/${AppUtils.getAppPackageName()}-3.html"
                        )
                    }
                    intent.putExtra(PRIVACY_TITLE, "用户隐私协议")
                }
                PrivacyUrlType.VIP_BUY_PRIVACY ->{
                    intent = Intent(context, PrivacyActivity::class.java)
                    intent.putExtra(PRIVACY_URL, PrivacyUrlType.VIP_BUY_PRIVACY.url)
                    intent.putExtra(PRIVACY_TITLE, "会员购买协议")
                }
            }

            // The record flag is written for every type, not only USER_SERVICE.
            intent.putExtra(PRIVACY_KEY,isRecordKey)
            context.startActivity(intent)
        }
    }

}
