package com.sydetor.customer

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.sydetor.customer.ui.component.OrderStatusText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BuildSmokeTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun orderStatusTextShowsItsLine() {
        rule.setContent { OrderStatusText("明天 10:00") }
        rule.onNodeWithText("明天 10:00").assertExists()
    }
}
