/*
 * Stores the app's access token, refresh token, user id and token expiry in a Preferences
 * DataStore, and decides when the access token must be refreshed. getValidToken is the main entry:
 * it reads the stored token, checks expiry from the JWT exp claim first and the stored expiry
 * second, and calls refreshTokenIfNeeded, which serialises calls to performTokenRefresh behind a
 * mutex. A successful refresh writes through saveToken and saveRefreshToken. A rejected refresh or
 * a failed refresh of an expired token goes through clearTokens. authenticationStatus mirrors
 * these outcomes for observers.
 */
package com.sydetor.customer.data.local

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.data.AuthenticationStatus
import app.data.UserTokenInfo
import app.data.dataStore
import config.ServerConfig
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.withLock
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

@Singleton
class TokenManager(
    @ApplicationContext private val context: Context
) {
    /**
     * Starts as CHECKING and is changed only by saveToken, clearTokens, clearTokensSync and
     * getValidToken, so nothing moves it out of CHECKING until one of those runs.
     */
    private val _authenticationStatus = MutableStateFlow(AuthenticationStatus.CHECKING)
    val authenticationStatus: StateFlow<AuthenticationStatus> = _authenticationStatus.asStateFlow()
    
    /**
     * Used only for the refresh call; each attempt in performTokenRefresh can block for up to 10
     * seconds per phase before throwing.
     */
    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .build()
    
    companion object {
        private const val TAG = "TokenManager"

        @Volatile
        private var INSTANCE: TokenManager? = null

        // Double-checked locking: the volatile read skips the lock once an instance exists, and
        // the second check inside synchronized stops two threads from each building one.
        fun getInstance(context: Context): TokenManager {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: TokenManager(context).also { INSTANCE = it }
            }
        }

        // The expiry under TOKEN_EXPIRY_KEY is an absolute epoch time in milliseconds, and 0 (or
        // absent) means no expiry is known.
        private val TOKEN_KEY = stringPreferencesKey("auth_token")
        private val REFRESH_TOKEN_KEY = stringPreferencesKey("refresh_token")
        private val USER_ID_KEY = stringPreferencesKey("user_id")
        private val TOKEN_EXPIRY_KEY = longPreferencesKey("token_expiry")
    }
    
    /**
     * Token 过期检查 - 统一的 exp 校验逻辑
     * @param token JWT Token字符串
     * @return true-已过期，false-未过期
     */
    private suspend fun isTokenActuallyExpired(token: String?): Boolean {
        // Null or empty counts as expired, so getValidToken sends an empty stored token straight
        // to the refresh path.
        if (token.isNullOrEmpty()) {
            return true
        }
        
        val currentTime = System.currentTimeMillis()
        
        // 优先从JWT token的exp字段解析过期时间
        val jwtExpiry = parseJwtExpiry(token)
        // The JWT exp claim wins over the stored expiry whenever it can be parsed, even if the two
        // disagree.
        if (jwtExpiry != null) {
            val isExpired = currentTime >= jwtExpiry
            android.util.Log.d(TAG, "JWT expiry check: current=$currentTime, expiry=$jwtExpiry, expired=$isExpired")
            return isExpired
        }
        
        // 如果JWT解析失败，检查数据库存储的过期时间
        val storedExpiry = tokenExpiry.first()
        if (storedExpiry > 0) {
            val isExpired = currentTime >= storedExpiry
            android.util.Log.d(TAG, "Stored expiry check: current=$currentTime, expiry=$storedExpiry, expired=$isExpired")
            return isExpired
        }
        
        // 如果都无法确认过期状态，默认认为未过期
        android.util.Log.w(TAG, "No expiry information available, token may be expired")
        // With neither a JWT exp nor a positive stored expiry, the token is treated as still
        // usable rather than forcing a refresh.
        return false
    }
    
    /**
     * Token 临期检查 - 剩余有效期不超过5分钟视为临期
     * @return true-临期或已过期，false-有效期充足
     */
    private suspend fun isTokenExpiringSoon(): Boolean {
        // Reads the stored token itself instead of taking it as a parameter. An empty or missing
        // token reports false here, because expiry is handled by isTokenActuallyExpired.
        val token = authToken.first()
        if (token.isNullOrEmpty()) {
            return false
        }
        
        val currentTime = System.currentTimeMillis()
        val BUFFER_MS = 5 * 60 * 1000L // 5分钟缓冲时间
        
        // 优先从JWT token的exp字段检查
        val jwtExpiry = parseJwtExpiry(token)
        if (jwtExpiry != null) {
            val timeToExpiry = jwtExpiry - currentTime
            android.util.Log.d(TAG, "JWT expiry check: expiry=$jwtExpiry, current=$currentTime, remaining=${timeToExpiry}ms, threshold=${BUFFER_MS}ms")
            // A past expiry gives a negative remainder and also returns true. For example, 240000
            // ms left is under the 300000 ms buffer, so it returns true.
            return timeToExpiry <= BUFFER_MS
        }
        
        // 如果JWT解析失败，检查数据库存储的过期时间
        val storedExpiry = tokenExpiry.first()
        if (storedExpiry > 0) {
            val timeToExpiry = storedExpiry - currentTime
            android.util.Log.d(TAG, "Stored expiry check: expiry=$storedExpiry, current=$currentTime, remaining=${timeToExpiry}ms, threshold=${BUFFER_MS}ms")
            return timeToExpiry <= BUFFER_MS
        }
        
        // 无法确认过期状态时，不进行刷新
        android.util.Log.d(TAG, "No expiry timestamp found, skipping refresh check")
        return false
    }
    
    /**
     * 解析JWT token中的过期时间（毫秒）
     */
    private fun parseJwtExpiry(token: String): Long? {
        return try {
            // JWT格式: header.payload.signature
            val parts = token.split(".")
            // Anything that is not exactly three dot-separated segments gives null, which makes
            // callers fall back to the stored expiry.
            if (parts.size != 3) {
                android.util.Log.w(TAG, "Invalid JWT format")
                return null
            }
            
            // 解码payload部分
            val payload = parts[1]
            // Base64 URL安全解码
            val padding = "=".repeat((4 - payload.length % 4) % 4)
            // JWT segments drop base64 padding, so it is restored to a multiple of 4. A
            // 22-character payload gets (4 − 2) % 4 = 2 '=' characters, and a 24-character one
            // gets none.
            val decodedBytes = android.util.Base64.decode(
                payload + padding,
                android.util.Base64.URL_SAFE
            )
            val decodedPayload = String(decodedBytes, Charsets.UTF_8)
            
            // 解析JSON获取exp字段
            val jsonObject = org.json.JSONObject(decodedPayload)
            val expSeconds = jsonObject.optLong("exp", 0)
            
            // A missing, zero or negative exp yields null. exp is in seconds, so exp = 1000
            // becomes 1,000,000 ms.
            if (expSeconds > 0) {
                // JWT中的exp字段是秒级时间戳，转换为毫秒
                val expiryMs = expSeconds * 1000
                android.util.Log.d(TAG, "Parsed JWT expiry: $expiryMs (${java.util.Date(expiryMs)})")
                return expiryMs
            }
            
            null
        } catch (e: Exception) {
            android.util.Log.w(TAG, "Failed to parse JWT expiry", e)
            null
        }
    }
    
    /**
     * 执行刷新 Token 请求
     */
    private suspend fun performTokenRefresh(refreshToken: String): String? = withContext(Dispatchers.IO) {
        val baseUrl = ServerConfig.baseUrl()
        val refreshUrl = "${baseUrl}api/v1/auth/refresh-token"
        android.util.Log.i(TAG, "Starting token refresh process using URL: $refreshUrl")
        
        val maxRetries = 3
        var lastException: Exception? = null
        
        // Up to three attempts. Only thrown exceptions wait 2 seconds before retrying. A
        // non-success status other than 401/403, a success with no body, or a success without an
        // access token moves straight on to the next attempt.
        repeat(maxRetries) { attempt ->
            try {
                android.util.Log.i(TAG, "Attempting token refresh, attempt ${attempt + 1}")
                
                val requestJson = org.json.JSONObject().apply {
                    put("refresh_token", refreshToken)
                }
                
                val requestBody = requestJson.toString().toRequestBody("application/json".toMediaType())
                
                val request = Request.Builder()
                    .url(refreshUrl)
                    .post(requestBody)
                    .addHeader("Content-Type", "application/json")
                    .build()
                
                android.util.Log.d(TAG, "Sending refresh request to: ${request.url}")
                
                // A blocking OkHttp call, which is why the whole function runs on Dispatchers.IO.
                val response = httpClient.newCall(request).execute()
                
                android.util.Log.d(TAG, "Refresh response: code=${response.code}, success=${response.isSuccessful}")
                
                val responseBody = response.body?.string()
                
                if (response.isSuccessful && responseBody != null) {
                    android.util.Log.d(TAG, "Parsing refresh response body")
                    val jsonResponse = org.json.JSONObject(responseBody)
                    
                    // 尝试不同的响应格式
                    val dataObject = if (jsonResponse.has("data")) {
                        jsonResponse.getJSONObject("data")
                    } else {
                        jsonResponse
                    }
                    
                    // Snake-case keys are tried first, then camel-case ones. If the response has
                    // no new refresh token, the old one is kept and saved again.
                    val newToken = dataObject.optString("access_token")
                        .ifEmpty { dataObject.optString("accessToken") }
                    val newRefreshToken = dataObject.optString("refresh_token")
                        .ifEmpty { dataObject.optString("refreshToken", refreshToken) }
                    val expiresIn = dataObject.optLong("expires_in", 0)
                    
                    if (newToken.isNotEmpty()) {
                        // 计算过期时间戳
                        val expiryTimestamp = if (expiresIn > 0) {
                            System.currentTimeMillis() + (expiresIn * 1000)
                        } else {
                            // Without expires_in the JWT exp of the new token is used. Only when
                            // that is missing too is 0 stored, meaning no expiry information.
                            parseJwtExpiry(newToken) ?: 0L // 如果没有过期时间信息，使用0表示不检查过期
                        }
                        
                        // 保存新token和过期时间
                        saveToken(newToken, expiryTimestamp)
                        saveRefreshToken(newRefreshToken)
                        
                        android.util.Log.i(TAG, "Token refresh successful - new token saved with expiry: $expiryTimestamp")
                        // This return leaves withContext from inside the inline repeat, so no
                        // further attempts run after a success.
                        return@withContext newToken // 成功刷新后返回新token
                    } else {
                        android.util.Log.e(TAG, "Refresh response missing access_token field")
                    }
                } else if (!response.isSuccessful) {
                    android.util.Log.w(TAG, "Token refresh failed: ${response.code} - $responseBody")
                    
                    // 刷新token无效时清除所有令牌
                    if (response.code == 401 || response.code == 403) {
                        android.util.Log.w(TAG, "Refresh token invalid, clearing all tokens")
                        clearTokens()
                        return@withContext null
                    }
                }
            } catch (e: Exception) {
                lastException = e
                android.util.Log.w(TAG, "Token refresh attempt ${attempt + 1} failed", e)
                
                if (attempt < maxRetries - 1) {
                    val waitTime = 2000L // 2秒
                    android.util.Log.d(TAG, "Waiting ${waitTime}ms before next attempt")
                    kotlinx.coroutines.delay(waitTime)
                }
            }
        }
        
        // Reached after all three attempts. lastException is null here when every attempt got an
        // HTTP response rather than throwing.
        android.util.Log.e(TAG, "All token refresh attempts failed", lastException)
        
        null // 刷新失败返回null
    }
    
    /**
     * The flows below re-emit on every DataStore change, and callers take a single snapshot with
     * first().
     */
    val authToken: Flow<String?> = context.dataStore.data.map { preferences ->
        preferences[TOKEN_KEY]
    }
    
    val refreshToken: Flow<String?> = context.dataStore.data.map { preferences ->
        preferences[REFRESH_TOKEN_KEY]
    }
    
    val userId: Flow<String?> = context.dataStore.data.map { preferences ->
        preferences[USER_ID_KEY]
    }
    
    private val tokenExpiry: Flow<Long> = context.dataStore.data.map { preferences ->
        preferences[TOKEN_EXPIRY_KEY] ?: 0L
    }
    
    /**
     * An explicit expiresAt overrides the JWT exp. If both are null, the expiry key is not
     * written, and any previously stored expiry stays as it was.
     */
    suspend fun saveToken(token: String, expiresAt: Long? = null) {
        // 首先尝试从JWT token解析过期时间
        val jwtExpiry = parseJwtExpiry(token)
        // 使用传入的expiresAt参数，如果没有则使用解析出的时间
        val finalExpiry = expiresAt ?: jwtExpiry
        
        context.dataStore.edit { preferences ->
            preferences[TOKEN_KEY] = token
            finalExpiry?.let { expiry ->
                preferences[TOKEN_EXPIRY_KEY] = expiry
                android.util.Log.d(TAG, "Token saved with expiry: $expiry")
            }
        }
        
        // 保存后设置为已认证状态
        _authenticationStatus.value = AuthenticationStatus.AUTHENTICATED
    }
    
    suspend fun saveRefreshToken(refreshToken: String) {
        context.dataStore.edit { preferences ->
            preferences[REFRESH_TOKEN_KEY] = refreshToken
        }
    }
    
    /**
     * A null id writes nothing and leaves any earlier stored id in place.
     */
    suspend fun saveUserId(userId: String?) {
        userId?.let {
            context.dataStore.edit { preferences ->
                preferences[USER_ID_KEY] = it
            }
        }
    }
    
    /**
     * Stored as a decimal string. getCurrentUserId parses it back with toLongOrNull.
     */
    suspend fun saveUserId(userId: Long) = saveUserId(userId.toString())

    /**
     * Removes all four keys in one edit, so readers never see a token without its matching refresh
     * token or expiry.
     */
    suspend fun clearTokens() {
        context.dataStore.edit { preferences ->
            preferences.remove(TOKEN_KEY)
            preferences.remove(REFRESH_TOKEN_KEY)
            preferences.remove(USER_ID_KEY)
            preferences.remove(TOKEN_EXPIRY_KEY)
        }
        android.util.Log.w(TAG, "Tokens cleared, setting authentication status to UNAUTHENTICATED")
        _authenticationStatus.value = AuthenticationStatus.UNAUTHENTICATED
    }
    
    /**
     * Lets non-suspending callers log out. The status becomes UNAUTHENTICATED immediately, while
     * the DataStore edit finishes later on its own scope, so authToken can still emit the old
     * token briefly. clearTokens then sets UNAUTHENTICATED again.
     */
    fun clearTokensSync() {
        kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch {
            clearTokens()
        }
        // 立即设置状态为未认证，不等待异步清除操作完成
        android.util.Log.w(TAG, "Sync tokens clear triggered, setting authentication status to UNAUTHENTICATED")
        _authenticationStatus.value = AuthenticationStatus.UNAUTHENTICATED
    }
    
    /**
     * Unlike getValidToken, this looks only at the stored expiry and ignores the JWT exp claim. An
     * empty but non-null token therefore passes when no expiry is stored.
     */
    suspend fun isTokenValid(): Boolean {
        val token = authToken.first()
        if (token == null) {
            return false
        }
        
        val currentExpiry = tokenExpiry.first()
        // 如果没有过期时间记录，认为token有效
        if (currentExpiry == 0L) {
            return true
        }
        
        // 检查token是否过期
        val currentTime = System.currentTimeMillis()
        return currentTime < currentExpiry
    }
    
    /**
     * 返回token剩余有效时间（毫秒），无过期信息时返回Long.MAX_VALUE
     */
    suspend fun getTokenRemainingTime(): Long {
        val expiry = tokenExpiry.first()
        // A stored expiry of 0 means unknown and is reported as unlimited. A past expiry is
        // clamped to 0 rather than going negative.
        if (expiry == 0L) return Long.MAX_VALUE // 无过期信息
        
        val currentTime = System.currentTimeMillis()
        return maxOf(0, expiry - currentTime)
    }
    
    /**
     * 获取用户信息从JWT token
     */
    suspend fun getUserInfoFromToken(): UserTokenInfo? {
        return try {
            // Decodes the payload the same way as parseJwtExpiry. No signature is checked; the
            // claims are only read.
            val token = authToken.first() ?: return null
            
            val parts = token.split(".")
            if (parts.size != 3) return null
            
            val payload = parts[1]
            val padding = "=".repeat((4 - payload.length % 4) % 4)
            val decodedBytes = android.util.Base64.decode(
                payload + padding,
                android.util.Base64.URL_SAFE
            )
            val decodedPayload = String(decodedBytes, Charsets.UTF_8)
            
            val jsonObject = org.json.JSONObject(decodedPayload)
            val userId = jsonObject.optLong("user_id", 0)
            val phone = jsonObject.optString("phone", "")
            
            // Requires a positive user_id claim. A missing phone claim becomes an empty string
            // instead of failing.
            if (userId > 0) {
                UserTokenInfo(userId, phone)
            } else null
        } catch (e: Exception) {
            android.util.Log.e(TAG, "Failed to parse user info from token", e)
            null
        }
    }
    
    /**
     * 刷新token互斥锁，防止多个协程同时触发刷新
     */
    private val refreshMutex = kotlinx.coroutines.sync.Mutex()
    /**
     * Read and written only while refreshMutex is held.
     */
    private var isRefreshing = false
    
    suspend fun refreshTokenIfNeeded(): String? {
        // Concurrent callers queue on the lock and refresh one after another. A later caller reads
        // the refresh token saved by the earlier refresh, not the one it saw before waiting.
        return refreshMutex.withLock {
            if (isRefreshing) {
                android.util.Log.i(TAG, "Token refresh already in progress")
                return authToken.first()
            }
            
            isRefreshing = true
            try {
                val refreshToken = refreshToken.first()
                if (refreshToken != null) {
                    performTokenRefresh(refreshToken)
                } else {
                    android.util.Log.w(TAG, "No refresh token available")
                    null
                }
            } finally {
                // Reset in finally so an exception during the refresh cannot leave the flag set.
                isRefreshing = false
            }
        }
    }
    
    /**
     * 获取有效Token - 统一的入口点，会自动检查过期并刷新
     * @return 有效的Token字符串，如果无法获取有效token则返回null
     */
    suspend fun getValidToken(): String? = withContext(Dispatchers.IO) {
        val currentToken = authToken.first()
        val currentTime = System.currentTimeMillis()
        
        android.util.Log.d(TAG, "getValidToken called - token exists: ${!currentToken.isNullOrEmpty()}, current: $currentTime")
        
        // 如果没有token，直接返回null
        if (currentToken == null) {
            android.util.Log.w(TAG, "No token available")
            return@withContext null
        }
        
        // 检查token是否已过期 - 使用JWT exp字段进行精确校验
        if (isTokenActuallyExpired(currentToken)) {
            android.util.Log.w(TAG, "Token is expired, attempting refresh")
            // TOKEN_EXPIRED is visible to observers only while the refresh runs. It then becomes
            // AUTHENTICATED or, through clearTokens, UNAUTHENTICATED.
            _authenticationStatus.value = AuthenticationStatus.TOKEN_EXPIRED
            
            // Token已过期，立即尝试刷新
            val refreshedToken = refreshTokenIfNeeded()
            if (refreshedToken != null) {
                android.util.Log.i(TAG, "Token refresh successful, using new token")
                _authenticationStatus.value = AuthenticationStatus.AUTHENTICATED
                return@withContext refreshedToken
            } else {
                android.util.Log.w(TAG, "Token refresh failed, clearing expired token")
                // For an expired token, any refresh failure logs the user out. This includes
                // network errors, not only a rejected refresh token.
                clearTokens() // 刷新失败，清除所有令牌
                return@withContext null
            }
        }
        
        // Token未过期，检查是否临期需要提前刷新
        val isExpiringSoon = isTokenExpiringSoon()
        // For a token that is still valid, a failed early refresh is not fatal, and the current
        // token is returned. A 401/403 during that refresh will, however, already have cleared the
        // stored tokens.
        if (isExpiringSoon) {
            android.util.Log.i(TAG, "Token expiring soon, attempting refresh")
            
            val refreshedToken = refreshTokenIfNeeded()
            if (refreshedToken != null) {
                android.util.Log.i(TAG, "Token refresh successful, using new token")
                return@withContext refreshedToken
            } else {
                android.util.Log.w(TAG, "Token refresh failed, using existing token")
                return@withContext currentToken
            }
        }
        
        // Token有效且未临期，直接返回
        android.util.Log.d(TAG, "Token is still valid, no refresh needed")
        return@withContext currentToken
    }
    
    /**
     * 获取当前登录用户的ID
     * @return 用户ID值，如果未登录则返回null
     */
    suspend fun getCurrentUserId(): Long? {
        return try {
            val userIdString = userId.first()
            // A missing or non-numeric stored id gives null. The catch covers errors thrown while
            // reading the DataStore.
            userIdString?.toLongOrNull()
        } catch (e: Exception) {
            android.util.Log.e(TAG, "Failed to get current user ID", e)
            null
        }
    }
}
