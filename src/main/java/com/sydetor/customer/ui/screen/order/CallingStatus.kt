package com.sydetor.customer.ui.screen.order

/**
 * 呼叫司机的状态
 */
enum class CallingStatus {
    CALLING,
    DRIVER_ACCEPTED,
    NO_DRIVER,
    CANCELLED,
    ERROR
}
