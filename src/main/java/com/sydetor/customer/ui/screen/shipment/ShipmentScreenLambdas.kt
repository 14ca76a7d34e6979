package com.sydetor.customer.ui.screen.shipment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// 通用UI组件
object ShipmentScreenLambdas {
    // 返回图标 - Lambda表达式
    val BackIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.ArrowBack, "返回")
    }
    
    // 联系人姓名标签 - Lambda表达式
    val ContactNameLabel: @Composable () -> Unit = {
        Text("联系人姓名")
    }
    
    // 联系人电话标签 - Lambda表达式
    val ContactPhoneLabel: @Composable () -> Unit = {
        Text("联系人电话")
    }
    
    // 保存按钮 - Lambda表达式
    val SaveAddressButton: @Composable RowScope.() -> Unit = {
        Text("保存到地址薄")
    }
    
    // 直接使用按钮 - Lambda表达式
    val UseDirectlyButton: @Composable RowScope.() -> Unit = {
        Text("直接使用")
    }
    
    // 关闭按钮
    val CloseButton: @Composable () -> Unit = {
        Icon(Icons.Filled.Close, "关闭")
    }
    
    // 默认地址文本 - Lambda表达式
    val DefaultAddressText: @Composable () -> Unit = {
        Text("默认地址", style = MaterialTheme.typography.labelSmall)
    }
    
    // 地址输入提示 - Lambda表达式
    val AddressInputHint: @Composable () -> Unit = {
        Text(
            text = "请输入详细地址：街道、小区、写字楼等", 
            color = Color.Gray,
            fontSize = 16.sp,
            fontWeight = FontWeight.Light
        )
    }
    
    // 搜索按钮 - Lambda表达式
    val SearchButton: @Composable () -> Unit = {
        Icon(
            Icons.Filled.Search,
            "搜索", 
            Modifier.size(20.dp),
            tint = Color.Gray
        )
    }
    
    // 清除按钮 - Lambda表达式
    val ClearButton: @Composable () -> Unit = {
        Icon(
            Icons.Filled.Clear,
            "清除",
            Modifier.size(20.dp),
            tint = Color.Gray
        )
    }
    
    // 重新选择按钮 - Lambda表达式
    val ReselectButton: @Composable RowScope.() -> Unit = {
        Text("重新选择")
    }
    
    // 确认使用按钮 - Lambda表达式
    val ConfirmButton: @Composable RowScope.() -> Unit = {
        Text("确认使用")
    }
    
    // 详细地址输入标签 - Lambda表达式
    val DetailAddressLabel: @Composable () -> Unit = {
        Text("详细地址")
    }
    
    // 街道输入提示 - Lambda表达式
    val StreetHint: @Composable () -> Unit = {
        Text(text = "请输入街道、门牌号等详细信息")
    }
}
