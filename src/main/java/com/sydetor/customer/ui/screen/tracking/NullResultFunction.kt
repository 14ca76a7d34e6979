package com.sydetor.customer.ui.screen.tracking

/** 对任意参数都返回 null 的函数 */
private val nullResultFunction: (Any?) -> Any? = { null }
