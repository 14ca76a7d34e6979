package com.sydetor.customer.ui.screen.payment

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.alipay.sdk.app.PayTask
import com.sydetor.customer.MainActivity
import com.sydetor.customer.StandInRule
import com.sydetor.customer.waitForText
import com.sydetor.customer.waitWhileTheAppRuns
import com.sydetor.customer.data.local.TokenManager
import com.sydetor.customer.domain.preferences.UserPreferences
import com.sydetor.customer.screenTexts
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Pay for an order from its detail (Alipay and WeChat answer unpaid; a test-paid payment shows
 * paid), payment records and an invoice request, a cancelled paid order's refund, the wallet (payment password, withdraw, the
 * server's ledger); records and wallet are opened from the 我的 tab.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class PaymentJobsTest {
    @get:Rule(order = 0)
    val standIn = StandInRule()

    /**
     * An empty compose rule sets no content itself; each test launches MainActivity through
     * ActivityScenario, and the rule finds that activity's compose hierarchy.
     */
    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * A getter, so the application context is fetched on each use rather than captured when the
     * test object is built.
     */
    private val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * Set only by signIn; reading it before signIn has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var token: String

    /**
     * Runs after every test, failing ones included, so the paid answer one test switches on never
     * reaches the next.
     */
    @After
    fun unpaid() = PayTask.setPaidForTests(false)

    /** A stored session as the login leaves it: token and user id. */
    private fun signIn(phone: String): Long = runBlocking {
        token = standIn.registeredUserToken(phone)
        // Stored before any activity is launched, so the app reads the acceptance when it starts.
        UserPreferences(context).acceptPrivacyPolicy()
        TokenManager(context).run {
            saveToken(token)
            // The user id is read out of the stored token; the !! fails the test at once if it
            // can't be, and the id is both saved and returned, which the wallet test hands to
            // settleDeposit.
            getUserInfoFromToken()!!.userId.also { saveUserId(it) }
        }
    }

    /**
     * The signed-in user's first page of up to 20 payments; the tests read its length, payMethod,
     * status, paymentId and businessId.
     */
    private fun payments(): JSONArray = standIn.get("api/v1/payment/list?page=1&pageSize=20", token).getJSONObject("data").getJSONArray("list")

    /** Waits for [text] on screen, letting the app's main-thread work and its delays run meanwhile. */
    private fun waitFor(text: String, substring: Boolean = false) =
        compose.waitForText(clockStepMillis = 500) { if (substring) text in it else it == text }

    /**
     * Takes the first node with the text; the scroll is tried and its failure ignored, because a
     * node outside any scrollable container can't be scrolled to but can still be clicked.
     */
    private fun click(text: String, substring: Boolean = false) =
        compose.onAllNodesWithText(text, substring = substring).onFirst().apply { runCatching { performScrollTo() } }.performClick()

    /** From Home: the latest order, its detail, then 立即支付. */
    private fun openPaymentOf(orderSn: String) {
        // An exact match on the order number, which Home shows among its latest orders.
        waitFor(orderSn)
        click(orderSn)
        waitFor("订单进度")
        // The amount to pay shows once the order and its extra fees are in, at the foot of the list.
        compose.waitWhileTheAppRuns(500) {
            // While the detail is still loading, the scroll throws, and runCatching turns that
            // into false so the wait tries again every 500 ms until 立即支付 can be reached.
            runCatching { compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("立即支付")) }.isSuccess
        }
        click("立即支付")
        waitFor("订单支付")
        // The 取消/确认支付 row shows once the order is seen unpaid.
        compose.waitWhileTheAppRuns(500) {
            // Only an enabled 确认支付 counts, so a button that is drawn but disabled keeps the wait
            // going.
            compose.onAllNodes(hasText("确认支付") and isEnabled()).fetchSemanticsNodes().isNotEmpty()
        }
    }

    /**
     * Two attempts on one order: the page's preselected method, then WeChat. Each leaves an unpaid
     * payment record, and the order stays unpaid.
     */
    @Test
    fun payingWithAlipayOrWechatLeavesTheOrderUnpaidAndSaysSo() {
        signIn("13800001401")
        val order = standIn.createdOrder(token)
        ActivityScenario.launch(MainActivity::class.java).use {
            openPaymentOf(order.getString("order_sn"))
            // No method is picked first, so this uses the default; the records checked below show
            // it is Alipay.
            click("确认支付")
            waitFor("用户取消支付")
            click("微信支付")
            click("确认支付")
            waitFor("未安装微信", substring = true)
        }
        val made = payments()
        // The list comes newest first: the WeChat attempt, made second, is at index 0.
        assertEquals(listOf("wechat", "alipay"), (0 until made.length()).map { made.getJSONObject(it).getString("payMethod") })
        assertTrue((0 until made.length()).all { made.getJSONObject(it).getString("status") == "unpaid" })
        assertEquals("unpaid", standIn.get("api/v1/orders/${order.getString("order_id")}", token).getJSONObject("data").getString("payment_status"))
    }

    @Test
    fun aPaymentTheTestSettlesShowsPaidOnTheScreenAndTheOrder() {
        signIn("13800001402")
        val order = standIn.createdOrder(token)
        // Switched on before the launch, so the cashier answers paid when 确认支付 is pressed.
        PayTask.setPaidForTests(true)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openPaymentOf(order.getString("order_sn"))
            click("确认支付")
            waitFor("正在确认支付结果...")
            // The cashier said paid; the server learns it from its payment channel.
            compose.waitUntil(60_000) { payments().length() == 1 }
            // Settles the payment on the server's side, the step a real payment channel's notice
            // would take.
            standIn.server.markPaymentPaid(payments().getJSONObject(0).getString("paymentId").toLong())
            waitFor("查看订单")
            click("查看订单")
            // Going back from the order view lands on the order's detail, which the next wait
            // checks.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            waitFor("订单进度")
            compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("额外费用"))
            waitFor("暂无额外费用")
            // Once paid, with no extra fees, the detail offers nothing left to pay.
            assertTrue(compose.screenTexts().none { it == "立即支付" })
        }
        assertEquals("paid", standIn.get("api/v1/orders/${order.getString("order_id")}", token).getJSONObject("data").getString("payment_status"))
    }

    /** Opens the app at Home, then the 我的 tab's [entry]. */
    private fun launchAtProfile(entry: String): ActivityScenario<MainActivity> =
        ActivityScenario.launch(MainActivity::class.java).also {
            // Waits for Home before switching tabs, so the click isn't made before the bottom bar
            // exists.
            waitFor("首页")
            click("我的")
            waitFor(entry)
            // The caller owns the returned scenario and closes it with use.
            click(entry)
        }

    @Test
    fun paymentRecordsListTheServersPaymentsAndAnInvoiceRequestIsStored() {
        signIn("13800002401")
        val unpaid = standIn.createdOrder(token)
        val paid = standIn.createdOrder(token)
        // Created through the API and never settled, so its record stays 待支付.
        standIn.post("api/v1/payments/create", JSONObject().put("order_id", unpaid.getString("order_id")).put("payment_method", "alipay"), token)
        val payment = standIn.post("api/v1/payments/create", JSONObject().put("order_id", paid.getString("order_id")).put("payment_method", "wechat"), token).getJSONObject("data")
        standIn.server.markPaymentPaid(payment.getLong("payment_id"))
        launchAtProfile("支付与发票").use {
            // Records are labelled "订单 " plus the order number.
            waitFor("订单 " + paid.getString("order_sn"))
            compose.onNodeWithText("订单 " + unpaid.getString("order_sn")).assertExists()
            waitFor("微信支付 · 已支付", substring = true)
            compose.onNodeWithText("支付宝 · 待支付", substring = true).assertExists()
            click("申请发票")
            compose.onNodeWithText("发票抬头").performTextInput("张三")
            click("提交")
            waitFor("发票申请已提交：INV", substring = true)
        }
    }

    /**
     * A paid order's 取消订单 goes through its steps and takes a reason; 退款提醒's 查看详情 opens
     * the refunds page, which 我的 → 退款/售后 shows too, with the refund's amount; 支付与发票 marks
     * the payment refunded and offers it no 申请发票.
     */
    @Test
    fun aPaidOrderCancelledFromItsDetailIsRefundedOnTheRefundPageAndInPaymentRecords() {
        signIn("13800002402")
        val order = standIn.createdOrder(token)
        val payment = standIn.post("api/v1/payments/create", JSONObject().put("order_id", order.getString("order_id")).put("payment_method", "wechat"), token).getJSONObject("data")
        standIn.server.markPaymentPaid(payment.getLong("payment_id"))
        // Two decimals with a yuan sign: an amount of 61.5 gives "¥61.50", the text expected on
        // the refunds page.
        val refund = "¥%.2f".format(payment.getDouble("amount"))
        ActivityScenario.launch(MainActivity::class.java).use { app ->
            waitFor(order.getString("order_sn"))
            click(order.getString("order_sn"))
            waitFor("订单进度")
            compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("取消订单"))
            click("取消订单")
            // The cancel dialog's steps come before the reason field and the final confirm.
            click("下一步")
            click("我已了解")
            compose.onNodeWithText("取消原因（选填）").performTextInput("不需要了")
            click("确认取消")
            waitFor("退款提醒")
            click("查看详情")
            waitFor("订单 " + order.getString("order_sn"))
            waitFor(refund)
            // Back from the refunds page to the order's detail, which now reads 已退款.
            app.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            waitFor("已退款")
            app.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            click("我的")
            click("退款/售后")
            waitFor("订单 " + order.getString("order_sn"))
            waitFor(refund)
            // Back from the refunds page to 我的, where 支付与发票 is listed.
            app.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            click("支付与发票")
            waitFor("微信支付 · 已退款", substring = true)
            // A refunded payment offers no invoice request.
            assertTrue(compose.screenTexts().none { it == "申请发票" })
        }
    }

    @Test
    fun walletSetsAPasswordRefusesAWithdrawAboveTheBalanceAndListsTheLedger() {
        val userId = signIn("13800002301")
        launchAtProfile("我的钱包").use { app ->
            waitFor("我的钱包")
            waitFor("暂无交易记录")
            click("设置支付密码")
            click("获取验证码")
            waitFor("验证码已发送")
            // The answer may or may not wrap the code in data; optJSONObject falls back to the
            // whole answer.
            val code = standIn.get("operator/codes/13800002301").let { it.optJSONObject("data") ?: it }.getString("code")
            compose.onNodeWithText("支付密码（6位数字）").performTextInput("123456")
            compose.onNodeWithText("确认支付密码").performTextInput("123456")
            compose.onNodeWithText("短信验证码").performTextInput(code)
            click("确认设置")
            waitFor("支付密码设置成功")
            // Back on the wallet, the entry now reads 修改支付密码 because a password exists.
            app.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            waitFor("修改支付密码")

            click("充值")
            compose.onNodeWithText("充值金额").performTextInput("200")
            click("确认充值")
            waitFor("已创建，待支付", substring = true)
            // Paid outside the app: only the test settles it.
            standIn.server.settleDeposit(userId, standIn.get("customer/wallet/transactions", token).getJSONObject("data").getJSONArray("transactions").getJSONObject(0).getString("transactionNo"))
            app.onActivity { it.onBackPressedDispatcher.onBackPressed() }

            click("提现")
            compose.onNodeWithText("收款账号").performTextInput("alipay@example.com")
            compose.onNodeWithText("收款人姓名").performTextInput("张三")
            compose.onNodeWithText("提现金额").performTextInput("500")
            compose.onNodeWithText("支付密码").performTextInput("123456")
            click("确认提现")
            // 500 is more than the 200 balance, so the server refuses it.
            waitFor("可用余额不足")
            // The amount field is found by the 500 it now holds and emptied, then typed into again
            // by its label.
            compose.onNodeWithText("500").performTextClearance()
            compose.onNodeWithText("提现金额").performTextInput("50")
            click("确认提现")
            waitFor("提现申请已提交", substring = true)
            app.onActivity { it.onBackPressedDispatcher.onBackPressed() }

            // 200 deposited less 50 withdrawn leaves ¥150.00.
            waitFor("¥150.00")
            waitFor("-¥50.00")
            compose.onNodeWithText("+¥200.00").assertExists()
            click("-¥50.00")
            waitFor("交易详情")
            waitFor("手续费 ¥0.05")
        }
    }

    @Test
    fun aWrongPaymentPasswordIsRefused() {
        signIn("13800002302")
        // The password is set through the API with a freshly sent code, so the wallet opens
        // already showing 修改支付密码.
        standIn.post("customer/wallet/payment-password", JSONObject().put("password", "123456").put("smsCode", sentCode("13800002302")), token)
        launchAtProfile("我的钱包").use {
            waitFor("修改支付密码")
            click("提现")
            compose.onNodeWithText("收款账号").performTextInput("6222000011112222")
            compose.onNodeWithText("收款人姓名").performTextInput("张三")
            compose.onNodeWithText("提现金额").performTextInput("10")
            // Differs from the 123456 set above.
            compose.onNodeWithText("支付密码").performTextInput("654321")
            click("确认提现")
            waitFor("支付密码错误")
        }
    }

    /** A code the stand-in sent to [phone] (read off the phone, as the user would). */
    private fun sentCode(phone: String): String {
        // The code is requested with usage "payment", the kind the payment-password call takes.
        standIn.post("api/v1/auth/send-code", JSONObject().put("phone_number", phone).put("usage", "payment"))
        return standIn.get("operator/codes/$phone").let { it.optJSONObject("data") ?: it }.getString("code")
    }
}
