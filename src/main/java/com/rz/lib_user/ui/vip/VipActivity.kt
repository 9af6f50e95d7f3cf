/*
 * VIP purchase screen: it shows a horizontal goods list, a static list of user reviews and a
 * WeChat/Alipay choice, and turns a tap on the pulsing buy button into an order request on
 * VipViewModel. clickPay checks login, the chosen payment app, permanent membership, the selected
 * goods item and the token before calling model.addOrder. Coroutine observers started in
 * setObserver get this activity and can reach its internal members, such as callWxPay,
 * handlePayRet and the adapter. A Boolean pay result arrives as an EventBus event of type 4, and
 * success starts a bounded poll that refreshes login info until the account reports VIP. EventBus
 * registration in initView must be paired with unregistering in onDestroy.
 */
package com.rz.lib_user.ui.vip

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ktx.immersionBar
import com.lanrania.lib_base.SwitchConfigUtils
import com.lanrania.lib_base.activity.MVVMBaseActivity
import com.lanrania.lib_base.adapter.BindViewAdapterConfig
import com.lanrania.lib_base.adapter.DefaultDiffCallback
import com.lanrania.lib_base.adapter.ViewBindAdapter
import com.lanrania.lib_base.common.event.Event
import com.lanrania.lib_base.common.statistics.MobClickUtils
import com.lanrania.lib_base.upload.GuiYinUploadUtils
import com.lanrania.lib_base.utils.DensityUtil
import com.rz.lib_user.UserInfoManger
import com.rz.lib_user.adapter.GoodsAdapter
import com.rz.lib_user.databinding.ActivityVipLayoutBinding
import com.rz.lib_user.databinding.ItemUserEvaluationLayoutBinding
import com.rz.lib_user.dialog.RetentionDialog
import com.rz.lib_user.entity.PayWayEnum
import com.rz.lib_user.entity.PrivacyUrlType
import com.rz.lib_user.entity.UserEvaluationEntity
import com.rz.lib_user.entity.WxOrderEntity
import com.rz.lib_user.model.VipViewModel
import com.rz.lib_user.ui.OneClickLoginActivity
import com.rz.lib_user.ui.PrivacyActivity
import com.tencent.mm.sdk.modelpay.PayReq
import com.tencent.mm.sdk.openapi.IWXAPI
import com.tencent.mm.sdk.openapi.WXAPIFactory
import kotlinx.coroutines.launch
import me.leefeng.promptlibrary.PromptDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VipActivity : MVVMBaseActivity<VipViewModel, ActivityVipLayoutBinding>() {

    companion object {
        /**
         * The post-payment poll stops at whichever limit comes first: 3000 ms since polling began,
         * or a retryCount of 5.
         */
        internal const val VIP_SYNC_MAX_BLOCKING_TIME = 3000L
        private const val VIP_SYNC_MAX_RETRY_COUNT = 5
        internal const val VIP_SYNC_RETRY_INTERVAL = 1000L

        /**
         * Starts the screen with a plain Intent that carries no extras.
         */
        fun start(context: Activity) {
            val intent = Intent(context, VipActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Its currentData is the selected goods item; clickPay orders it and handlePayRet reads its
     * price.
     */
    internal val goodsAdapter by lazy {
        GoodsAdapter(this)
    }

    //用户评价
    private var userEvaluationAdapter: ViewBindAdapter<UserEvaluationEntity, ItemUserEvaluationLayoutBinding>? =
        null

    /**
     * Created on first use and shared by the VIP sync steps, which show and dismiss the loading
     * prompt on it.
     */
    internal val dialog by lazy {
        PromptDialog(this)
    }
    /**
     * Set once when a poll starts; each retry measures elapsed time against it.
     */
    private var vipSyncStartTime = 0L
    /**
     * Defaults to WeChat. initPayWay and the two buttons overwrite it, and clickPay reads it to
     * pick the app check and the order type.
     */
    private var payWayEnum: PayWayEnum = PayWayEnum.WX_PAY
    private var startTime = 0L
    /**
     * Kept so onDestroy can cancel the infinitely repeating animation.
     */
    private var buyAnimator: ValueAnimator? = null
    override fun createViewModel(): VipViewModel {
        return ViewModelProvider(this).get(VipViewModel::class.java)
    }

    override fun createViewBinding(): ActivityVipLayoutBinding {
        return ActivityVipLayoutBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // Needed so handleEvent receives close and pay-result events; onDestroy unregisters it.
        EventBus.getDefault().register(this)
        immersionBar()
        startTime = System.currentTimeMillis()
        binding.imgBack.setOnClickListener {
            onBackPressed()
        }
        binding.ivPurchase.setOnClickListener {
            clickPay()
        }
        binding.tvVipProtocol.setOnClickListener {
            PrivacyActivity.start(
                this,
                PrivacyUrlType.VIP_BUY_PRIVACY
            )
        }
        binding.btnWechatPay.setOnClickListener {
            payWayEnum = PayWayEnum.WX_PAY
            notifyPayWayUI(binding)
        }
        binding.btnAliPay.setOnClickListener {
            payWayEnum = PayWayEnum.AL_PAY
            notifyPayWayUI(binding)
        }
        // initPayWay must run before notifyPayWayUI so the checked button matches the default the
        // switches choose.
        initPayWay(binding)
        notifyPayWayUI(binding)
        initNsvScrollListener(binding)
        initUserEvaluationAdapter(binding)
        initGoodAdapter(binding)
        initBuyAnimation(binding)

    }

    override fun initData() {
        // The observer coroutines are launched before the goods request is made.
        setObserver()
        model.getGoodsInfo()
    }

    private fun initPayWay(binding: ActivityVipLayoutBinding) {
        // With both methods on, or only WeChat, WeChat is chosen. In every other case Alipay is
        // chosen, even when both switches are off.
        payWayEnum = if (SwitchConfigUtils.isShowWxPay && SwitchConfigUtils.isShowAlPay) {
            PayWayEnum.WX_PAY
        } else if (SwitchConfigUtils.isShowWxPay) {
            PayWayEnum.WX_PAY
        } else {
            PayWayEnum.AL_PAY
        }
        binding.btnAliPay.visibility = if (SwitchConfigUtils.isShowAlPay) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.btnWechatPay.visibility = if (SwitchConfigUtils.isShowWxPay) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun notifyPayWayUI(binding: ActivityVipLayoutBinding) {
        // Keeps the two buttons exclusive, so exactly one is checked, matching payWayEnum.
        when (payWayEnum) {
            PayWayEnum.WX_PAY -> {
                binding.btnAliPay.isChecked = false
                binding.btnWechatPay.isChecked = true
            }

            PayWayEnum.AL_PAY -> {
                binding.btnAliPay.isChecked = true
                binding.btnWechatPay.isChecked = false
            }
        }
    }

    private fun initNsvScrollListener(binding: ActivityVipLayoutBinding) {
        // The header stays transparent while the page is scrolled less than its own height. With a
        // 200 px header, scrollY 150 keeps it clear, and scrollY 200 paints it dark.
        binding.nsv.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
            if (scrollY < binding.clTop.measuredHeight) {
                binding.clTop.setBackgroundColor(Color.TRANSPARENT)
            } else {
                binding.clTop.setBackgroundColor(Color.parseColor("#111111"))
            }
        })
    }

    private fun initUserEvaluationAdapter(binding: ActivityVipLayoutBinding) {
        binding.rvUserEvaluationContent
            .addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State,
                ) {
                    // Puts a 13 dp gap under every review row.
                    outRect.set(0, 0, 0, DensityUtil.dp2px(this@VipActivity, 13f))
                }
            })
        val rvUserEvaluationContent = binding.rvUserEvaluationContent
        val config = BindViewAdapterConfig<UserEvaluationEntity, ItemUserEvaluationLayoutBinding>()
        config.layoutManger = LinearLayoutManager(this@VipActivity).apply {
            orientation = RecyclerView.VERTICAL // 控制横向或纵向滚动
        }
        // Fills each review row from the entity's name, market, text and avatar resource.
        config.onBindView { _, holder, data ->
            holder.tvUserName.text = data.userName
            holder.tvMarket.text = data.market
            holder.tvContent.text = data.evaluation
            holder.ivAvatar.setImageResource(data.avatar)
        }
        val callback: DiffUtil.ItemCallback<UserEvaluationEntity> = DefaultDiffCallback()
        val adapter = UserEvaluationAdapter(
            rvUserEvaluationContent,
            config,
            false,
            callback
        )
        config.itemDecorationBlock?.let { block ->
            // a configured decoration block replaces the first existing decoration
            if (rvUserEvaluationContent.itemDecorationCount > 0) {
                rvUserEvaluationContent.removeItemDecoration(rvUserEvaluationContent.getItemDecorationAt(0))
            }
            rvUserEvaluationContent.addItemDecoration(
                BlockItemDecoration(block)
            )
        }
        // config.layoutManger was assigned above, so the fallback manager is only used if the
        // config returns null.
        rvUserEvaluationContent.layoutManager =
            config.layoutManger ?: LinearLayoutManager(rvUserEvaluationContent.context)
        // The adapter is attached before any header or footer binding is added to it.
        rvUserEvaluationContent.adapter = adapter
        config.headerViewBinding?.let {
            adapter.addHeader(it)
        }
        config.footerViewBinding?.let {
            adapter.addFooter(it)
        }
        userEvaluationAdapter = adapter
        // The stored reference is set before the fixed review list is submitted to the adapter.
        adapter.submitList(UserEvaluationEntity.list)
    }

    private fun initGoodAdapter(binding: ActivityVipLayoutBinding) {
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        binding.rvGoods.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                // Adds a 10 dp gap after each goods card in the horizontal list.
                outRect.set(0, 0, DensityUtil.dp2px(this@VipActivity, 10f), 0)
            }
        })
        binding.rvGoods.layoutManager = manager
        goodsAdapter.setOnItemClickListener(GoodsDescListener(binding))
        binding.rvGoods.adapter = goodsAdapter
    }

    private fun initBuyAnimation(binding: ActivityVipLayoutBinding) {
        // The scale goes from 0.9 to 1.0 over 500 ms, then back, forever, giving the buy button a
        // pulse.
        val animator = ValueAnimator.ofFloat(0.9f, 1.0f)
        animator.duration = 500
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.REVERSE
        buyAnimator = animator
        animator.start()
        animator.addUpdateListener { animation ->
            val scale = animation.animatedValue as Float
            binding.ivPurchase.scaleX = scale
            binding.ivPurchase.scaleY = scale
        }
    }

    /**
     * The checks run in order and stop at the first failure, which shows a toast: login (opens
     * one-click login), payment app installed, not a permanent member, a goods item selected, a
     * token present. The retention dialog's confirm also routes here.
     */
    private fun clickPay() {
        if (UserInfoManger.checkLogin()
                .not()
        ) {
            startActivity(Intent(this, OneClickLoginActivity::class.java))
            ToastUtils.showShort("请先登录")
            return
        }
        when (payWayEnum) {
            PayWayEnum.WX_PAY -> {
                val res = AppUtils.isAppInstalled("com.tencent.mm")
                if (res.not()) {
                    ToastUtils.showShort("请先安装微信")
                    return
                }
            }

            PayWayEnum.AL_PAY -> {
                val res = AppUtils.isAppInstalled("com.eg.android.AlipayGphone")
                if (res.not()) {
                    ToastUtils.showShort("请先安装支付宝")
                    return
                }
            }
        }
        // The VIP type string is compared with the permanent-member label, and such accounts are
        // blocked from buying again.
        if (UserInfoManger.getVipType() == "永久会员") {
            ToastUtils.showShort("永久会员无需重新购买")
            return
        }
        val curGoodData = goodsAdapter.currentData
        if (curGoodData != null) {
            val token = UserInfoManger.token
            if (token != null) {
                model.addOrder(token, payWayEnum, curGoodData)
            } else {
                ToastUtils.showShort("token获取为空")
            }
        } else {
            ToastUtils.showShort("商品信息为空")
        }
    }

    /**
     * Builds a WeChat PayReq from the server order's fields, using the app key from
     * SwitchConfigUtils, and hands it to WeChat. The SDK's install check runs again here. The
     * method returns right after sendReq, and handlePayRet is driven separately through
     * handleEvent.
     */
    internal fun callWxPay(wxOrderEntity: WxOrderEntity) {
        val wxKey = SwitchConfigUtils.getWxKey()
        val sWXAPI: IWXAPI = WXAPIFactory.createWXAPI(this, wxKey, false)
        sWXAPI.registerApp(wxKey)
        //判断微信是否安装
        val isPaySupported = sWXAPI.isWXAppInstalled
        if (isPaySupported.not()) {
            ToastUtils.showShort("请先安装微信")
            return
        }

        val req = PayReq()
        req.appId = wxOrderEntity.appId
        req.partnerId = wxOrderEntity.partnerId
        req.prepayId = wxOrderEntity.prepayId
        req.packageValue = wxOrderEntity.packageValue
        req.nonceStr = wxOrderEntity.nonceStr
        req.timeStamp = wxOrderEntity.timeStamp
        req.sign = wxOrderEntity.paySign
        sWXAPI.sendReq(req)
    }

    /**
     * A false result does nothing. On success, VIP polling starts first, then the goods price is
     * reported through GuiYinUploadUtils. If the price conversion or the upload throws, only the
     * stack trace is printed, and polling is already running.
     */
    internal fun handlePayRet(isOk: Boolean) {
        if (isOk) {
            queryVipAfterPay()
            try {
                goodsAdapter.currentData?.goods_price?.let {
                    GuiYinUploadUtils.payAction(
                        this@VipActivity,
                        application,
                        it.toLong(),
                        UserInfoManger.token
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Guards against overlapping polls when several success results arrive. It is cleared both
     * when VIP is confirmed and when the poll gives up.
     */
    private var isQueryingVipAfterPay = false

    /**
     * Entry point of the poll: it records the start time, shows the blocking loader and makes
     * attempt 0.
     */
    private fun queryVipAfterPay() {
        if (isQueryingVipAfterPay) {
            return
        }
        isQueryingVipAfterPay = true
        vipSyncStartTime = System.currentTimeMillis()
        dialog.showLoading("会员权益同步中")
        queryVipAfterPay(0)
    }

    /**
     * Each attempt refreshes login info through UserInfoManger. Both callbacks switch to the UI
     * thread because they touch the dialog and the flag. If the refresh fails, or VIP is not
     * active yet, the same retryCount goes on to retryQueryVipAfterPay.
     */
    internal fun queryVipAfterPay(retryCount: Int) {
        UserInfoManger.checkLoginInfoValid(
            object : UserInfoManger.LoginListener {
                override fun success() {
                    runOnUiThread {
                        if (UserInfoManger.checkVip()) {
                            isQueryingVipAfterPay = false
                            dialog.dismissImmediately()
                            ToastUtils.showShort("会员已生效")
                        } else {
                            retryQueryVipAfterPay(retryCount)
                        }
                    }
                }

                override fun fail() {
                    runOnUiThread {
                        retryQueryVipAfterPay(retryCount)
                    }
                }
            }
        )
    }

    /**
     * When either limit is reached, the poll ends, the loader closes and the toast says payment
     * succeeded but benefits are still syncing. Otherwise DelayedVipQuery gets the elapsed time,
     * this activity and the count, and runs in lifecycleScope, so it is cancelled with the
     * activity.
     */
    private fun retryQueryVipAfterPay(retryCount: Int) {
        val elapsed = System.currentTimeMillis() - vipSyncStartTime
        if (elapsed >= VIP_SYNC_MAX_BLOCKING_TIME || retryCount >= VIP_SYNC_MAX_RETRY_COUNT) {
            isQueryingVipAfterPay = false
            dialog.dismissImmediately()
            ToastUtils.showShort("支付成功，会员权益同步中，请稍后查看")
            return
        }
        lifecycleScope.launch(block = DelayedVipQuery(elapsed, this, retryCount))
    }

    private fun setObserver() {
        // All four observers are children of one lifecycleScope job, so they stop together when
        // the activity is destroyed.
        lifecycleScope.launch {
            launch(block = GoodsListObserver(this@VipActivity))
            launch(block = WxOrderObserver(this@VipActivity))
            launch(block = AliOrderObserver(this@VipActivity))
            launch(block = VipLoadingObserver(this@VipActivity))
        }
    }

    /**
     * Type 3 closes the screen. Type 4 carries the pay result, and a failed Boolean cast is only
     * logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(event: Event) {
        when (event.type) {
            3 -> finish()
            4 -> {
                kotlin.runCatching {
                    handlePayRet(event.obj as Boolean)
                }.onFailure {
                    LogUtils.e(it.message)
                }
            }
        }
    }

    /**
     * Once the retention dialog has been shown, the next back press leaves normally, so it appears
     * at most once per screen.
     */
    private var showRetentionDialog = false

    /**
     * Back leaves directly when the dialog was already shown, when the user is VIP, or when no
     * goods item is named as permanent membership. Otherwise that item is selected and the dialog
     * opens. Its cancel calls onBackPressed again, which now exits because the flag is set.
     */
    override fun onBackPressed() {
        if (showRetentionDialog) {
            super.onBackPressed()
            return
        }
        if (UserInfoManger.checkVip()) {
            super.onBackPressed()
            return
        }
        //找出商品中永久vip
        val vipGood = goodsAdapter.data?.withIndex()?.find {
            it.value.goods_name == "永久会员"
        }
        if (vipGood == null) {
            super.onBackPressed()
            return
        }
        // Selects the permanent-membership item in the goods list before the dialog appears.
        goodsAdapter.setPos(vipGood.index)
        val retentionDialog = RetentionDialog().setClickListener(object :
            RetentionDialog.Listener {
            override fun cancel() {
                MobClickUtils.trackEvent(this@VipActivity, "retention_dialog_cancel")
                onBackPressed()
            }

            override fun confirm() {
                MobClickUtils.trackEvent(this@VipActivity, "retention_dialog_pay")
                clickPay()
            }
        })
        retentionDialog.show(supportFragmentManager, "")
        showRetentionDialog = true
    }

    /**
     * Stops the endless pulse animation and removes the EventBus subscription registered in
     * initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        buyAnimator?.cancel()
        EventBus.getDefault().unregister(this)
    }
}
