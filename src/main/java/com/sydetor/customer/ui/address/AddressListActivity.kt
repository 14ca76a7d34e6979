/*
 * Hosts the address list screen. It reads from its launching intent whether the user is picking an
 * address, then hands composition to AddressListContentBuilder, which reads viewModel and
 * selectorMode from this activity. When an add or edit screen started by that builder returns
 * RESULT_OK under one of the two request codes below, the list is reloaded through viewModel.
 */
package com.sydetor.customer.ui.address

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import app.theme.JpyxTheme as AppTheme
import logging.AppLogger
import dagger.hilt.android.AndroidEntryPoint

/**
 * 地址列表Activity
 */
@AndroidEntryPoint
class AddressListActivity : Hilt_AddressListActivity() {

    internal val viewModel: AddressViewModel by viewModels()
    
    // 是否为选择模式
    internal var selectorMode = false

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // 检查是否为选择模式
        selectorMode = intent.getBooleanExtra(EXTRA_SELECTOR_MODE, false)

        // Content reads selectorMode, which is why the flag is set above before composition
        // starts; a missing extra means plain browsing rather than picking.
        setContent {
            AppTheme {
                AddressListContentBuilder(this).Content()
            }
        }
    }

    /**
     * 处理其他Activity返回的结果
     * 当新增或编辑地址成功后，自动刷新地址列表
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        
        // 如果是从新增或编辑地址页面返回，且结果是成功的
        if ((requestCode == REQUEST_NEW_ADDRESS || requestCode == REQUEST_EDIT_ADDRESS) 
            && resultCode == Activity.RESULT_OK) {
            
            // 重新加载地址列表
            AppLogger.e("地址创建/编辑成功，刷新地址列表")
            viewModel.loadAddressList()
        }
    }

    companion object {
        // 选择模式的Extra Key
        const val EXTRA_SELECTOR_MODE = "extra_selector_mode"
        // 返回地址的Extra Key
        const val RESULT_ADDRESS = "result_address"

        /**
         * AddressListContentBuilder passes these as the literals 1001 and 1002, so both sides must
         * stay equal or successful returns will not reload the list.
         */
        private const val REQUEST_NEW_ADDRESS = 1001
        private const val REQUEST_EDIT_ADDRESS = 1002
    }
}
