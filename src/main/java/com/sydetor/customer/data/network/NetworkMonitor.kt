/*
 * Tracks the device's connectivity and a latency-based link quality, and publishes them as three
 * StateFlows for callers to observe or poll. startMonitoring sets the isMonitoring flag, registers
 * a connectivity callback, reads the current default network and launches a periodic loop. Both
 * callback events and the loop call checkNetworkQuality, which times a TCP connect to the
 * configured server and falls back to an HTTP HEAD on the ping path. executeWithRetry and the wait
 * helpers only read the stored flow values, so until monitoring starts the state stays UNKNOWN and
 * they treat the network as unavailable.
 */
package com.sydetor.customer.data.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.util.Log
import config.ServerConfig
import dagger.hilt.android.qualifiers.ApplicationContext
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import metrics.ConnectionQuality
import metrics.NetworkException
import metrics.NetworkQuality
import metrics.NetworkState
import metrics.PerformanceMetrics
import okhttp3.OkHttpClient
import okhttp3.Request

@Singleton
class NetworkMonitor @Inject constructor(
    @ApplicationContext private val context: Context
) {
    
    companion object {
        private const val TAG = "NetworkMonitor"
        /**
         * The getters read ServerConfig on every access instead of caching a value at class load,
         * so a changed host or port applies to the next measurement.
         */
        private val PING_HOST get() = ServerConfig.host
        private val PING_PORT get() = ServerConfig.port
    }
    
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * All background coroutines of this class run here; stopMonitoring cancels only monitoringJob,
     * so a quality check already launched by checkNetworkQuality still runs to completion.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    
    // Network state tracking
    private val _networkState = MutableStateFlow(NetworkState.UNKNOWN)
    /**
     * Stays UNKNOWN until startMonitoring or a callback writes it, and isNetworkAvailable treats
     * UNKNOWN the same as DISCONNECTED.
     */
    val networkState: StateFlow<NetworkState> = _networkState.asStateFlow()
    
    private val _networkQuality = MutableStateFlow(NetworkQuality.UNKNOWN)
    val networkQuality: StateFlow<NetworkQuality> = _networkQuality.asStateFlow()
    
    private val _connectionQuality = MutableStateFlow(ConnectionQuality.UNKNOWN)
    val connectionQuality: StateFlow<ConnectionQuality> = _connectionQuality.asStateFlow()
    
    // Network monitoring
    private var isMonitoring = false
    /**
     * Holds at most one periodic loop; each enable or disable call cancels the previous job before
     * launching a new one.
     */
    private var monitoringJob: Job? = null

    // HTTP client for network tests
    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(5000, TimeUnit.MILLISECONDS)
        .readTimeout(5000, TimeUnit.MILLISECONDS)
        .build()

    // Performance tracking
    private val _performanceStats = mutableMapOf<String, PerformanceMetrics>()
    
    init {
        Log.d(TAG, "NetworkMonitor 初始化完成，监控将按需启动")
    }
    
    /**
     * Check current network state
     */
    private fun updateCurrentNetworkState() {
        // A null default network and null capabilities are handled alike: state DISCONNECTED and
        // quality reset to UNKNOWN. Otherwise the transport is recorded and a quality check is
        // started asynchronously.
        val activeNetwork = connectivityManager.activeNetwork
        if (activeNetwork != null) {
            val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
            if (capabilities != null) {
                updateNetworkState(capabilities)
                checkNetworkQuality()
            } else {
                _networkState.value = NetworkState.DISCONNECTED
                _networkQuality.value = NetworkQuality.UNKNOWN
            }
        } else {
            _networkState.value = NetworkState.DISCONNECTED
            _networkQuality.value = NetworkQuality.UNKNOWN
        }
    }
    
    /**
     * Update network state based on capabilities
     */
    private fun updateNetworkState(capabilities: NetworkCapabilities) {
        // Branch order sets the priority, so a network that reports both Wi-Fi and cellular is
        // recorded as WIFI. Any other transport falls through to the generic CONNECTED.
        when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                _networkState.value = NetworkState.WIFI
            }
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                _networkState.value = NetworkState.CELLULAR
            }
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                _networkState.value = NetworkState.ETHERNET
            }
            else -> {
                _networkState.value = NetworkState.CONNECTED
            }
        }
    }
    
    /**
     * Check network quality by testing latency
     */
    private fun checkNetworkQuality() {
        // The check is fire-and-forget, so the caller returns at once and the flow updates later.
        // For example, 250 ms is not under 100 but is under 300, giving GOOD, and exactly 1000 ms
        // gives VERY_POOR. If both probes fail, quality becomes POOR, not UNKNOWN.
        scope.launch {
            try {
                val latency = measureNetworkLatency()
                val quality = when {
                    latency < 100 -> NetworkQuality.EXCELLENT
                    latency < 300 -> NetworkQuality.GOOD
                    latency < 600 -> NetworkQuality.FAIR
                    latency < 1000 -> NetworkQuality.POOR
                    else -> NetworkQuality.VERY_POOR
                }
                
                _networkQuality.value = quality
                Log.d(TAG, "Network quality: $quality (latency: ${latency}ms)")
                
            } catch (e: Exception) {
                Log.w(TAG, "Failed to check network quality", e)
                _networkQuality.value = NetworkQuality.POOR
            }
        }
    }
    
    /**
     * Measure network latency
     */
    private suspend fun measureNetworkLatency(): Long = withContext(Dispatchers.IO) {
        // The socket is closed by use right after connecting, so this path measures only the TCP
        // handshake time.
        val startTime = System.currentTimeMillis()
        
        try {
            // Try to connect to a reliable host
            Socket().use { socket ->
                socket.connect(InetSocketAddress(PING_HOST, PING_PORT), 5000)
            }
            
            System.currentTimeMillis() - startTime
            
        } catch (e: Exception) {
            // Fallback to HTTP request
            try {
                // startTime is not reset before the fallback, so the time of the failed socket
                // attempt is included. For example, a socket timeout after 5000 ms plus a 200 ms
                // HEAD reply gives about 5200 ms, which is VERY_POOR.
                val request = Request.Builder()
                    .url(ServerConfig.baseUrl() + "ping")
                    .method("HEAD", null)
                    .build()
                
                // Any response, including an error status, counts as a completed measurement here;
                // only an exception counts as failure.
                val response = httpClient.newCall(request).execute()
                val latency = System.currentTimeMillis() - startTime
                response.close()
                
                latency
            } catch (httpError: Exception) {
                Log.w(TAG, "Network latency test failed", httpError)
                // The rethrow reaches the catch in checkNetworkQuality, which sets quality to
                // POOR.
                throw httpError
            }
        }
    }
    
    /**
     * Check connection quality with detailed metrics
     */
    private suspend fun checkConnectionQuality() {
        // Times a full GET of the ping path and records it under "ping", with success taken from
        // the status code. The latency is then mapped to ConnectionQuality, which has no
        // VERY_POOR, so 600 ms or more is POOR. An exception records a failed sample with latency
        // -1.
        try {
            val startTime = System.currentTimeMillis()
            val request = Request.Builder()
                .url(ServerConfig.baseUrl() + "ping")
                .build()
            
            val response = httpClient.newCall(request).execute()
            val latency = System.currentTimeMillis() - startTime
            
            recordPerformanceMetrics("ping", latency, response.isSuccessful)
            
            val quality = when {
                latency < 100 -> ConnectionQuality.EXCELLENT
                latency < 300 -> ConnectionQuality.GOOD
                latency < 600 -> ConnectionQuality.FAIR
                else -> ConnectionQuality.POOR
            }
            
            _connectionQuality.value = quality
            
        } catch (e: Exception) {
            _connectionQuality.value = ConnectionQuality.POOR
            recordPerformanceMetrics("ping", -1, false)
        }
    }
    
    /**
     * Execute operation with retry on network failure
     */
    suspend fun <T> executeWithRetry(
        maxAttempts: Int = 3,
        delayMs: Long = 2000,
        operation: suspend () -> T
    ): T {
        // Each attempt first checks the stored state and, if no network is available, waits up to
        // 30 s. A timeout throws NetworkException, which the same catch handles, so it uses up an
        // attempt. With the defaults and no network, the worst case is about 3×30 s plus 2×2 s,
        // roughly 94 s.
        var lastException: Exception? = null
        
        repeat(maxAttempts) { attempt ->
            try {
                if (!isNetworkAvailable()) {
                    Log.w(TAG, "No network available, waiting for connection...")
                    if (!waitForNetworkConnection()) {
                        throw NetworkException("Network not available after timeout")
                    }
                }
                
                return operation()
                
            } catch (e: Exception) {
                lastException = e
                Log.w(TAG, "Network operation failed, attempt ${attempt + 1}/$maxAttempts", e)
                
                // No delay follows the final attempt, so a failure is reported as soon as the last
                // attempt fails.
                if (attempt < maxAttempts - 1) {
                    delay(delayMs)
                }
            }
        }
        
        // lastException is set whenever at least one attempt ran, so the fallback message appears
        // only when maxAttempts is zero or negative.
        throw lastException ?: NetworkException("All retry attempts failed")
    }
    
    /**
     * Record performance metrics
     */
    private fun recordPerformanceMetrics(operation: String, latency: Long, success: Boolean) {
        // totalRequests counts every call, but latency is added only for successes with a positive
        // value, while the average still divides by all successful requests. For example,
        // successes of 120 and 80 ms give total 200, average 100, min 80 and max 120. A minLatency
        // of 0 is read as "no sample yet".
        val metrics = _performanceStats.getOrPut(operation) { PerformanceMetrics() }
        
        metrics.totalRequests++
        if (success) {
            metrics.successfulRequests++
            if (latency > 0) {
                metrics.totalLatency += latency
                metrics.averageLatency = metrics.totalLatency / metrics.successfulRequests
                metrics.maxLatency = maxOf(metrics.maxLatency, latency)
                metrics.minLatency = if (metrics.minLatency == 0L) latency else minOf(metrics.minLatency, latency)
            }
        }
        metrics.lastUpdated = System.currentTimeMillis()
    }
    
    /**
     * Check if network is available
     */
    fun isNetworkAvailable(): Boolean {
        // Any stored state other than DISCONNECTED or UNKNOWN counts as available, including the
        // generic CONNECTED; the system is not queried here.
        return _networkState.value != NetworkState.DISCONNECTED && 
               _networkState.value != NetworkState.UNKNOWN
    }
    
    /**
     * Check if network quality is good enough
     */
    fun isNetworkQualityGood(): Boolean {
        // Passes for FAIR or better, which means a last measured latency under 600 ms; POOR,
        // VERY_POOR and UNKNOWN fail.
        return _networkQuality.value in listOf(
            NetworkQuality.EXCELLENT,
            NetworkQuality.GOOD,
            NetworkQuality.FAIR
        )
    }
    
    /**
     * Wait for network connection with timeout
     */
    suspend fun waitForNetworkConnection(timeoutMs: Long = 30000): Boolean = withContext(Dispatchers.IO) {
        // Polls the stored state once per second and returns true at the first poll that sees a
        // connection, so it depends on monitoring to change the state.
        val startTime = System.currentTimeMillis()
        
        while (System.currentTimeMillis() - startTime < timeoutMs) {
            if (isNetworkAvailable()) {
                return@withContext true
            }
            delay(1000)
        }
        
        false
    }
    
    /**
     * Wait for stable network connection
     */
    suspend fun waitForStableConnection(timeoutMs: Long = 60000): Boolean = withContext(Dispatchers.IO) {
        // Success needs two good readings taken 3 s apart. Each failed round costs 2 or 5 s, and
        // the timeout is checked only at the top of the loop, so the wait can run up to about 5 s
        // past timeoutMs.
        val startTime = System.currentTimeMillis()
        
        while (System.currentTimeMillis() - startTime < timeoutMs) {
            if (isNetworkAvailable() && isNetworkQualityGood()) {
                // Re-check after a short wait to confirm stability
                delay(3000)
                if (isNetworkAvailable() && isNetworkQualityGood()) {
                    return@withContext true
                }
            }
            delay(2000)
        }
        
        false
    }
    
    /**
     * Get network performance metrics
     */
    fun getPerformanceStats(): Map<String, PerformanceMetrics> {
        // toMap copies the entries into a new map, but the PerformanceMetrics objects are shared,
        // so later recordings stay visible through the returned values.
        return _performanceStats.toMap()
    }
    
    /**
     * Clear performance metrics
     */
    fun clearPerformanceStats() {
        _performanceStats.clear()
    }
    
    /**
     * Enable background monitoring
     */
    fun enableBackgroundMonitoring() {
        // Checks every 10 s. Called before startMonitoring, the loop sees isMonitoring false and
        // exits at once.
        Log.i(TAG, "启用后台网络监控")
        monitoringJob?.cancel()
        monitoringJob = scope.launch {
            while (isMonitoring) {
                // 在连接状态下进行检查
                if (_networkState.value != NetworkState.DISCONNECTED) {
                    checkNetworkQuality()
                }
                delay(10000) // 每10秒检查一次
            }
        }
    }
    
    /**
     * Disable background monitoring (reduce network usage)
     */
    fun disableBackgroundMonitoring() {
        // Uses the same loop with a 30 s interval. Both loops skip the check only for
        // DISCONNECTED, so they still check while the state is UNKNOWN.
        Log.i(TAG, "恢复正常网络监控频率")
        monitoringJob?.cancel()
        monitoringJob = scope.launch {
            while (isMonitoring) {
                // 在连接状态下进行检查
                if (_networkState.value != NetworkState.DISCONNECTED) {
                    checkNetworkQuality()
                }
                delay(30000) // 恢复为30秒
            }
        }
    }
    
    /**
     * Start network monitoring
     */
    fun startMonitoring() {
        // isMonitoring is set before enableBackgroundMonitoring because the launched loop tests
        // it. networkCallback is declared lower down but is set during construction, so it is
        // ready here. On an exception, the flag and all three flows are reset to UNKNOWN.
        if (isMonitoring) return
        
        Log.i(TAG, "Starting network monitoring")
        
        try {
            isMonitoring = true
            
            // Register network callback
            val networkRequest = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
            
            connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
            
            // Start initial quality check
            updateCurrentNetworkState()
            // 启用后台监控
            enableBackgroundMonitoring()
            
            Log.i(TAG, "Network monitoring started successfully")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to start network monitoring", e)
            isMonitoring = false
            // Reset states
            _networkState.value = NetworkState.UNKNOWN
            _networkQuality.value = NetworkQuality.UNKNOWN
            _connectionQuality.value = ConnectionQuality.UNKNOWN
        }
    }
    
    /**
     * Stop network monitoring
     */
    fun stopMonitoring() {
        // The flag is cleared first so a running loop ends, and an unregister error is only
        // logged. The state flows are not reset and keep their last values.
        if (!isMonitoring) return
        
        Log.i(TAG, "Stopping network monitoring")
        isMonitoring = false
        
        try {
            connectivityManager.unregisterNetworkCallback(networkCallback)
        } catch (e: Exception) {
            Log.w(TAG, "Error unregistering network callback", e)
        }
        
        monitoringJob?.cancel()
        monitoringJob = null
    }
    
    // Network callback
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        // This fires for any network that matches the INTERNET request, not only the default one.
        // It records the generic CONNECTED, which onCapabilitiesChanged later refines to a
        // transport.
        override fun onAvailable(network: Network) {
            Log.i(TAG, "Network available: $network")
            _networkState.value = NetworkState.CONNECTED
            checkNetworkQuality()
        }
        
        // When a different network is still active, its state is derived again from that network
        // rather than reporting DISCONNECTED.
        override fun onLost(network: Network) {
            Log.i(TAG, "Network lost: $network")
            val active = connectivityManager.activeNetwork
            if (active != null && active != network) {
                updateCurrentNetworkState()
                return
            }
            _networkState.value = NetworkState.DISCONNECTED
            _networkQuality.value = NetworkQuality.UNKNOWN
        }
        
        // Only the transport is updated here; no new latency check is started.
        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            Log.d(TAG, "Network capabilities changed: $networkCapabilities")
            updateNetworkState(networkCapabilities)
        }
    }
    
}
