package com.sydetor.customer.ui.screen.order

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// 挂起 3 秒后结束
val delayThreeSeconds: suspend CoroutineScope.() -> Unit = {
    delay(3000L)
}
