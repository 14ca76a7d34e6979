package com.sydetor.customer.ui.screen.shipment

import android.os.Bundle
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint

/**
 * 地址选择器 Activity：选中的地址以 "selected_address" 返回给调用方
 */
@AndroidEntryPoint
class AddressPickerActivity : Hilt_AddressPickerActivity() {

    companion object {
        const val EXTRA_LABEL = "label"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val label = intent.getStringExtra(EXTRA_LABEL) ?: "选择地址"
        val content = AddressPickerContent(label, this)
        setContent { content() }
    }
}
