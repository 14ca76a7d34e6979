package com.sydetor.customer.ui.screen.shipment

import androidx.lifecycle.ViewModel

/**
 * 下单页 ViewModel 的基类
 */
abstract class BaseViewModel : ViewModel()
