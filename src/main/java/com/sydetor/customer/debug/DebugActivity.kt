/*
 * Hosts a Compose debug screen: Hilt injects the MQTT customer service, the push coordinator and
 * the integration test object, and onCreate passes all three to DebugScreen inside a
 * MaterialTheme.
 */
package com.sydetor.customer.debug

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import com.sydetor.customer.push.PushServiceCoordinator
import com.sydetor.customer.service.HiveMqttCustomerService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * MQTT集成调试Activity
 * 用于测试和验证MQTT服务集成功能
 */
@AndroidEntryPoint
class DebugActivity : Hilt_DebugActivity() {
    
    @Inject
    lateinit var pushServiceCoordinator: PushServiceCoordinator
    
    @Inject
    lateinit var hiveMqttCustomerService: HiveMqttCustomerService
    
    @Inject
    lateinit var mqttIntegrationTest: MqttIntegrationTest

    
    override fun onCreate(savedInstanceState: Bundle?) {
        // Hilt fills the lateinit fields during this super call, so reading them any earlier
        // throws UninitializedPropertyAccessException.
        super.onCreate(savedInstanceState)
        
        setContent {
            MaterialTheme {
                DebugScreen(hiveMqttCustomerService, pushServiceCoordinator, mqttIntegrationTest)
            }
        }

    }
}
