/*
 * Feeds the domain helpers and DTO mappings values shaped like backend JSON, and checks three sets
 * of rules: the order status text and colour, the price breakdown's totals, and which response
 * codes ApiResponse counts as success. Parsing goes through one plain Gson instance, the only
 * state the tests share.
 */
package com.sydetor.customer.model

import androidx.compose.ui.graphics.Color
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sydetor.customer.data.model.ApiResponse
import com.sydetor.customer.data.remote.dto.OrderPriceBreakdownDto
import com.sydetor.customer.data.remote.dto.toDomainModel
import com.sydetor.customer.domain.model.Order
import com.sydetor.customer.domain.model.getOrderStatusColor
import com.sydetor.customer.domain.model.getOrderStatusDisplay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the order, price and every API job rest on, fed the JSON the backend sends. */
@RunWith(RobolectricTestRunner::class)
class ModelRulesTest {
    private val gson = Gson()

    @Test
    fun orderStatusTextAndColourFollowTheDetailedStatus() {
        // The detailed status decides the text; a blank detailed status falls back to the text for
        // the broad in_progress status.
        val accepted = Order(status = "in_progress", detailed_status = "arrived_at_pickup")
        assertEquals("到达装货点", getOrderStatusDisplay(accepted))
        assertEquals("前往装货点", getOrderStatusDisplay(accepted.copy(detailed_status = " ")))
        // The upper-case IN_TRANSIT still maps, so matching here does not depend on case.
        assertEquals("前往卸货点", getOrderStatusDisplay(Order(status = "IN_TRANSIT")))
        // A cancelled order shows as cancelled whatever its detailed status says.
        assertEquals("已取消", getOrderStatusDisplay(Order(status = "cancelled", detailed_status = "loading_started")))
        // An unknown status is shown with its raw value in brackets.
        assertEquals("未知状态(foo)", getOrderStatusDisplay(Order(status = "foo")))
        // The two cancelled cases give different colours: a cancelled status wins over a pending
        // detail, while a cancelled detail under a pending status takes a colour of its own.
        assertEquals(Color(0xFF757575), getOrderStatusColor(Order(status = "cancelled", detailed_status = "pending")))
        assertEquals(Color(0xFFF44336), getOrderStatusColor(Order(status = "pending", detailed_status = "cancelled")))
        assertEquals(Color(0xFF9C27B0), getOrderStatusColor(Order(status = "in_progress", detailed_status = "loading_started")))
    }

    @Test
    fun priceBreakdownPrefersTheBackendTotalAndElseAddsTheItems() {
        // format fills %s with the total, so one JSON body tests both a backend total and a zero
        // one.
        val json = """{"order_id":"7","order_number":"SN7","currency":"CNY","created_at":"","updated_at":"",
            "base_fee":{"name":"基础运费","amount":30.0},
            "other_fees":[{"name":"重量费","amount":12.5},{"name":"夜间费","amount":5.0}],
            "insurance_fee":{"name":"保险费","amount":2.5},
            "discounts":[{"name":"新客","description":"","amount":10.0,"type":"coupon"}],
            "total_amount":%s,"discount_amount":10.0}"""
        // With total_amount 88.0, the backend figure is the final total although the items add up
        // to 40.0; the weight fee is taken out of other_fees, leaving only 夜间费 as an additional
        // fee.
        val fromBackend = gson.fromJson(json.format("88.0"), OrderPriceBreakdownDto::class.java).toDomainModel()
        assertEquals(88.0, fromBackend.finalTotal, 0.001)
        assertEquals(12.5, fromBackend.weightFee!!.amount, 0.001)
        assertEquals(listOf("夜间费"), fromBackend.additionalFees.map { it.name })

        // With a total of 0, the final total is summed from the items: 30 + 12.5 + 5 + 2.5 − 10 =
        // 40.
        val summed = gson.fromJson(json.format("0"), OrderPriceBreakdownDto::class.java).toDomainModel()
        assertEquals(30.0 + 12.5 + 5.0 + 2.5 - 10.0, summed.finalTotal, 0.001)
        assertEquals(10.0, summed.totalDiscount, 0.001)

        // No fees at all and a 5.0 discount: summing gives −5, and the final total is held at 0
        // instead; with no other_fees there is no weight fee.
        val noBase = """{"order_id":"8","order_number":"SN8","currency":"CNY","created_at":"","updated_at":"",
            "discounts":[{"name":"券","description":"","amount":5.0,"type":"coupon"}]}"""
        val floored = gson.fromJson(noBase, OrderPriceBreakdownDto::class.java).toDomainModel()
        assertEquals(0.0, floored.finalTotal, 0.0)
        assertNull(floored.weightFee)
    }

    @Test
    fun priceBreakdownWithoutDiscountAndSubtotalFieldsTakesThemFromTheItems() {
        // No discount_amount or subtotal: the discount is summed from discounts (10.0) and the
        // subtotal from the fees, 30 + 5 = 35, even though total_amount is present.
        val json = """{"order_id":"9","order_number":"SN9","currency":"CNY","created_at":"","updated_at":"",
            "base_fee":{"name":"基础运费","amount":30.0},"other_fees":[{"name":"夜间费","amount":5.0}],
            "discounts":[{"name":"新客","description":"","amount":10.0,"type":"coupon"}],"total_amount":25.0}"""
        val breakdown = gson.fromJson(json, OrderPriceBreakdownDto::class.java).toDomainModel()
        assertEquals(10.0, breakdown.totalDiscount, 0.001)
        assertEquals(35.0, breakdown.subtotal, 0.001)
    }

    @Test
    fun apiResponseSuccessCodes() {
        // code is inserted raw, so the quoted and bare values test both a JSON string and a JSON
        // number.
        fun parse(code: String) = gson.fromJson<ApiResponse<Any>>(
            """{"code":$code,"message":"m"}""", object : TypeToken<ApiResponse<Any>>() {}.type
        )
        // Zero and 200 count as success in both string and number form, as do the words SUCCESS
        // and ok in the case shown; each value doubles as the assertion message.
        listOf("\"0\"", "0", "200", "\"200\"", "\"SUCCESS\"", "\"ok\"").forEach { assertTrue(it, parse(it).isSuccess()) }
        // Other codes, other words and an empty string all count as failures.
        listOf("\"1001\"", "500", "\"error\"", "\"\"").forEach { assertFalse(it, parse(it).isSuccess()) }
    }
}
