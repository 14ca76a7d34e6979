/*
 * Turns ConnectivityManager callbacks into a flow of NetworkState snapshots describing the active
 * network's internet, transport and metering status. Each collection of networkState registers its
 * own callback and emits the current snapshot first. Every callback re-reads the system's active
 * network rather than using the callback's own network, and the callback is unregistered when the
 * collector cancels. getCurrentNetworkState builds every snapshot, except the all-false state sent
 * when the active network itself is lost, so the flow and isNetworkAvailable agree.
 */
package com.sydetor.customer.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.util.Log
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * 网络状态监听器
 *
 * 功能：
 * - 监听网络连接状态变化
 * - 监听网络能力变化（计费/非计费）
 * - 提供Flow接口
 *
 */
@Singleton
class NetworkStateMonitor @Inject constructor(
    @ApplicationContext private val context: Context
) {

    companion object {
        private const val TAG = "NetworkStateMonitor_Customer"
    }

    /**
     * Fetched once at construction; the hard cast throws if the service is unavailable.
     */
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * 网络状态数据类
     */
    data class NetworkState(
        val isConnected: Boolean = false,
        val isWifi: Boolean = false,
        val isCellular: Boolean = false,
        val isMetered: Boolean = false
    )

    /**
     * 网络状态变化Flow（相同状态不重复发送）
     */
    val networkState: Flow<NetworkState> = callbackFlow {
        /**
         * callbackFlow is cold, so this block runs and registers a callback per collector.
         * distinctUntilChanged then drops snapshots equal to the previous one, since NetworkState
         * is a data class compared field by field.
         */
        Log.d(TAG, "📡 开始监听网络状态变化")

        // 立即发送当前网络状态
        val currentState = getCurrentNetworkState()
        /**
         * Sent before registering so collectors get a value even if no callback ever fires.
         */
        trySend(currentState)
        Log.i(TAG, "📡 初始网络状态: $currentState")

        // 创建网络回调
        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                Log.i(TAG, "✅ 网络已连接: $network")
                val state = getCurrentNetworkState()
                trySend(state)

                // 检测网络恢复
                if (state.isConnected) {
                    Log.i(TAG, "✅ 网络已恢复")
                }
            }

            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) {
                val state = getCurrentNetworkState()
                Log.d(TAG, "📡 网络能力变化: $state")
                trySend(state)
            }

            override fun onLost(network: Network) {
                Log.w(TAG, "❌ 网络已断开: $network")
                // Re-reads the active network so a network that is still up keeps the state connected.
                val state = if (connectivityManager.activeNetwork == network) {
                    NetworkState()
                } else {
                    getCurrentNetworkState()
                }
                trySend(state)
            }
        }

        // 注册网络回调
        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()

        /**
         * The request limits callbacks to networks with internet capability, yet the handlers
         * build their snapshots from the system's active network, which may be a different one.
         */
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback)

        // 取消注册回调
        awaitClose {
            Log.d(TAG, "📡 停止监听网络状态")
            connectivityManager.unregisterNetworkCallback(networkCallback)
        }
    }.distinctUntilChanged()

    /**
     * 获取当前网络状态
     *
     * @return NetworkState 当前网络状态
     */
    fun getCurrentNetworkState(): NetworkState {
        val network = connectivityManager.activeNetwork
        val capabilities = network?.let {
            connectivityManager.getNetworkCapabilities(it)
        }

        // With no active network or no capabilities the all-false default is returned. isMetered
        // is the negation of NOT_METERED, so any network lacking that capability reports metered.
        return capabilities?.let {
            NetworkState(
                isConnected = it.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET),
                isWifi = it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI),
                isCellular = it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR),
                isMetered = !it.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
            )
        } ?: NetworkState()
    }

    /**
     * 检查网络是否可用
     *
     * @return Boolean true表示网络可用
     */
    fun isNetworkAvailable(): Boolean {
        // True when the active network advertises internet capability; validation is not checked.
        return getCurrentNetworkState().isConnected
    }
}
