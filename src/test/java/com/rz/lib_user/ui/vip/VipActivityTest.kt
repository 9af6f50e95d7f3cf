/*
 * Drives VipActivity on a device where Alipay is installed and WeChat is not, checking the orders
 * the server records, the toasts and UserInfoManger's VIP state. payWithAlipay taps a plan, the
 * Alipay way and 立即开通, and returns only the orders that purchase placed. PayTask.payV2 always
 * answers resultStatus 6001, so VIP comes only when a test marks the order paid and delivers a
 * result through WXPayEntryActivity.
 */
package com.rz.lib_user.ui.vip

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import com.lanrania.host.AppHost
import com.lanrania.host.AppTestRunner
import com.lanrania.lib_base.consent
import com.lanrania.stub.StubServer
import com.rz.lib_user.UserHost
import com.rz.lib_user.UserInfoManger
import com.lanrania.module_host.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import org.robolectric.Robolectric
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The VIP screen, its pre-order, the retention dialog and the pay result. */
@RunWith(AppTestRunner::class)
class VipActivityTest {
    private val host = AppHost()
    private val server = AppHost.server()

    @Before
    fun loggedOutWithAlipay() {
        if (UserInfoManger.checkLogin()) UserInfoManger.clearLoginInfo()
        // A package info named com.eg.android.AlipayGphone is installed so the app finds Alipay
        // present. consent() comes last, after the login is cleared.
        val alipay = PackageInfo().apply {
            packageName = "com.eg.android.AlipayGphone"
            applicationInfo = ApplicationInfo().apply { packageName = "com.eg.android.AlipayGphone" }
        }
        shadowOf(host.app().packageManager).installPackage(alipay)
        consent()
    }

    private fun vip(): VipActivity = host.launch(Intent(host.app(), VipActivity::class.java)) as VipActivity

    /** The orders a purchase of [goods] through Alipay placed on the stand-in. */
    private fun payWithAlipay(goods: String): List<StubServer.Order> {
        // Counting before and dropping after keeps earlier orders out of the result. The callers'
        // single() then asserts that exactly one order was placed.
        val before = server.orders().size
        host.tap(goods)
        host.tap("支付宝支付")
        host.tap("立即开通")
        return server.orders().drop(before)
    }

    @Test
    fun payingWhileLoggedInPlacesAnUnpaidPreOrderAndWaits() {
        UserHost.signIn("13700000001")
        vip()
        assertTrue(host.texts(), host.texts().contains("永久会员") && host.texts().contains("年度会员"))
        host.tap("立即开通") // WeChat, the first pay way, is not installed on this phone
        assertEquals("请先安装微信", UserHost.toast())
        assertTrue(server.orders().none { it.phone == "13700000001" })
        val order = payWithAlipay("年度会员").single()
        assertEquals("13700000001", order.phone)
        // The 年度会员 plan is expected as goods 2 and Alipay as pay channel 2. The order stays unpaid
        // because payV2 answers cancelled, shown as the memo 用户取消.
        assertEquals(2, order.goodsId)
        assertEquals(2, order.payChannel)
        assertFalse(order.paid)
        assertEquals("用户取消", UserHost.toast())
        assertEquals(VipActivity::class.java, host.current()::class.java)
        assertFalse(UserInfoManger.checkVip())
    }

    @Test
    fun leavingUnpaidShowsTheRetentionDialog() {
        vip()
        host.back()
        // Backing out of an unpaid VIP screen keeps VipActivity current behind the retention
        // dialog, which the test finds by the text 59.
        assertTrue(host.describe(), host.texts().contains("59"))
        assertEquals(VipActivity::class.java, host.current()::class.java)
        host.tap("关闭")
        assertNull(host.current())
    }

    @Test
    fun aPaidOrderGrantsVipThroughThePayResult() {
        UserHost.signIn("13700000003")
        vip()
        val order = payWithAlipay("永久会员").single()
        // The order is marked paid before the result arrives, so the app's check after errCode 0
        // finds it paid.
        server.markPaid(order.id)
        payResult(0) // WeChat hands the result to WXPayEntryActivity
        host.settle()
        assertEquals("会员已生效", UserHost.toast())
        assertTrue(UserInfoManger.checkVip())
        assertEquals("永久会员", UserInfoManger.getVipType())
        val orders = server.orders().size
        // With 永久会员 held, 立即开通 refuses with a toast and the order count stays the same.
        host.tap("立即开通")
        assertEquals("永久会员无需重新购买", UserHost.toast())
        assertEquals(orders, server.orders().size)
        host.back() // a VIP leaves without the retention dialog
        assertNull(host.current())
    }

    @Test
    fun aPayResultWithoutAPaidOrderGrantsNothing() {
        UserHost.signIn("13700000004")
        vip()
        payWithAlipay("季度会员").single()
        payResult(0)
        // Advancing the clock 4 s lets the app's delayed handling run. With no paid order, it
        // shows the sync-pending toast and grants no VIP.
        host.advance(4_000)
        assertEquals("支付成功，会员权益同步中，请稍后查看", UserHost.toast())
        assertFalse(UserInfoManger.checkVip())
    }

    private fun payResult(errCode: Int) {
        // WXPayEntryActivity is built and created apart from the host, and onResp is called
        // directly with a PayResp carrying the given errCode.
        Robolectric.buildActivity(WXPayEntryActivity::class.java).create().get()
            .onResp(PayResp().apply { this.errCode = errCode })
    }
}
