/*
 * Hosts the map picker screen with its Hilt-injected view model, initializing the Baidu map SDK
 * with the application context before composing a screen that receives this activity, all wrapped
 * in the app theme.
 */
package com.sydetor.customer.ui.map

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.baidu.mapapi.SDKInitializer
import app.theme.JpyxTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MapPickerActivity : Hilt_MapPickerActivity() {
    
    internal val viewModel: MapPickerViewModel by viewModels()
    
    companion object {
        const val RESULT_ADDRESS = "selected_address"
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // 初始化百度地图 SDK
        SDKInitializer.initialize(application)
        
        setContent {
            JpyxTheme {
                MapPickerScreenContent(
                    activity = this
                )()
            }
        }
    }
}
