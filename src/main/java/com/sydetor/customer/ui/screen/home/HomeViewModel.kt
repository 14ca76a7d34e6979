/*
 * Loads the home screen's data when created and on refresh, and publishes it through one StateFlow
 * of HomeUiState. Each load runs in viewModelScope in a fixed order: the user profile, then up to
 * three recent orders, then a count of nearby drivers around the user's location, and finally one
 * state update that clears isLoading. Order loading has its own try/catch, so a failure there only
 * leaves the list empty. Any other thrown exception ends the load with an error message instead.
 * refreshData starts a new load only when none is in progress.
 */
package com.sydetor.customer.ui.screen.home

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydetor.customer.data.repository.DriverRepository
import com.sydetor.customer.data.repository.OrderRepositoryImpl
import com.sydetor.customer.domain.model.Order
import com.sydetor.customer.service.UserLocationManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.api.OrderService
import app.api.UserService

/**
 * 首页ViewModel
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    private val userRepository: UserService,
    private val orderRepository: OrderService,
    private val driverRepository: DriverRepository,
    private val userLocationManager: UserLocationManager,
) : ViewModel() {

    /**
     * Starts with isLoading false; the first step of the init load switches it to true.
     */
    private val _uiState = MutableStateFlow(HomeUiState(isLoading = false))
    val uiState: StateFlow<HomeUiState> = _uiState

    init {
        loadInitialData()
    }

    private fun loadInitialData() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }
            
            try {
                Log.d("HomeViewModel", "开始加载主页数据")
                
                // 加载用户信息
                val userResult = userRepository.getUserProfile()
                // A failed profile result becomes a null user rather than an error.
                val currentUser = userResult.getOrNull()
                Log.d("HomeViewModel", "用户信息加载完成: ${currentUser?.nickname ?: "未知用户"}")
                
                // 加载最近订单
                var recentOrders: List<Order> = emptyList()
                try {
                    // 使用getOrdersOnce方法，参数：page=1, pageSize=3, status=null
                    val ordersResult = (orderRepository as OrderRepositoryImpl).getOrdersOnce(
                        page = 1, 
                        pageSize = 3, 
                        status = null
                    )
                    // take(3) caps the list at three even if more come back, and a failed result
                    // gives an empty list.
                    recentOrders = ordersResult.getOrNull()?.take(3) ?: emptyList()
                    Log.d("HomeViewModel", "最近订单加载完成: ${recentOrders.size}个订单")
                    
                    // 打印订单信息用于调试
                    recentOrders.forEachIndexed { index, order ->
                        Log.d("HomeViewModel", "订单${index + 1}: ID=${order.id}, 状态=${order.status}, 订单号=${order.orderNumber}")
                    }
                } catch (e: Exception) {
                    Log.w("HomeViewModel", "加载订单失败: ${e.message}")
                }
                
                // 附近司机数量：当前位置10公里内的司机
                val nearbyCount = userLocationManager.getUserLocation()?.let {
                    // Both a missing location and a failed driver result yield 0; for example,
                    // five drivers returned gives 5.
                    driverRepository.getNearbyDrivers(it.latitude, it.longitude, 10).getOrNull()?.size
                } ?: 0
                
                _uiState.update { 
                    it.copy(
                        user = currentUser,
                        recentOrders = recentOrders,
                        nearbyDriversCount = nearbyCount,
                        isLoading = false
                    )
                }
                Log.d("HomeViewModel", "主页数据加载完成")
            } catch (e: Exception) {
                Log.e("HomeViewModel", "加载主页数据失败: ${e.message}", e)
                // copy keeps the user, orders and count from the last load, so only isLoading and
                // error change.
                _uiState.update { 
                    it.copy(
                        isLoading = false, 
                        error = "加载数据失败: ${e.message}"
                    )
                }
            }
        }
    }

    fun refreshData() {
        Log.d("HomeViewModel", "收到刷新数据请求")
        // Guards against overlapping loads: a refresh while one is running is dropped, not queued.
        if (_uiState.value.isLoading) {
            Log.d("HomeViewModel", "当前正在加载数据，忽略刷新请求")
            return
        }
        loadInitialData()
    }
}
