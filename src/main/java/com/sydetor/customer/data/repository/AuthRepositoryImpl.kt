/*
 * Wraps the authentication HTTP API in suspend functions that return Result, and on login connects
 * the user to token storage and the push channels. Every network method takes the same path: build
 * a request, call the service, and count the call as a success only when HTTP succeeded, a body
 * exists and its code passes isSuccessfulResponse. Otherwise it takes the best message from the
 * error body, then the body, then the HTTP status text. The three login methods share TokenManager
 * as state: they save the tokens, then in a background coroutine save the user ID and start MQTT,
 * order-status listening and the WebSocket. logout stops those channels before clearing the
 * tokens.
 */
package com.sydetor.customer.data.repository

import android.content.Context
import android.util.Log
import app.api.AuthService
import com.google.gson.Gson
import com.sydetor.customer.data.api.AuthApiService
import com.sydetor.customer.data.local.TokenManager
import com.sydetor.customer.data.model.BaseResponse
import com.sydetor.customer.data.model.CheckPhoneRequest
import com.sydetor.customer.data.model.ForgotPasswordRequest
import com.sydetor.customer.data.model.LoginRequest
import com.sydetor.customer.data.model.LoginWithCodeRequest
import com.sydetor.customer.data.model.OneClickLoginRequest
import com.sydetor.customer.data.model.RegisterRequest
import com.sydetor.customer.data.model.ResetPasswordRequest
import com.sydetor.customer.data.model.SendCodeRequest
import com.sydetor.customer.domain.model.User
import com.sydetor.customer.service.HiveMqttCustomerService
import com.sydetor.customer.service.OrderStatusService
import com.sydetor.customer.service.UserLocationManager
import com.sydetor.customer.service.WebSocketManager
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * Holds no mutable fields of its own. All state that outlives a call lives in TokenManager and the
 * injected push services, so login, one-click login, code login and logout are the only methods
 * with side effects beyond the network call and logging.
 */
@Singleton
class AuthRepositoryImpl(
    private val apiService: AuthApiService,
    private val tokenManager: TokenManager,
    private val gson: Gson,
    private val webSocketManager: WebSocketManager,
    private val hiveMqttCustomerService: HiveMqttCustomerService,
    private val orderStatusService: OrderStatusService,
    private val userLocationManager: UserLocationManager,
    @ApplicationContext private val context: Context,
) : AuthService {
    private companion object {
        private const val TAG = "AuthRepositoryImpl"
    }

    // 响应code为"0"或"SUCCESS"（忽略大小写、首尾空白）视为成功
    private fun isSuccessfulResponse(code: String?): Boolean {
        // Worked cases: null returns false at once. " Success " trims to "Success" and passes.
        // "00" and "200" fail, because the only numeric value that counts is exactly "0".
        val trimmed = code?.trim() ?: return false
        return trimmed == "0" || trimmed.equals("SUCCESS", ignoreCase = true)
    }

    /**
     * Derived only from the stored token, with no server check. It emits again whenever
     * TokenManager's authToken flow emits, giving false for a null, empty or whitespace-only token
     * and true for any other stored value.
     */
    fun isLoggedIn(): Flow<Boolean> {
        Log.d(TAG, "Checking isLoggedIn status from TokenManager's authToken flow")
        return tokenManager.authToken.map { token -> !token.isNullOrBlank() }
    }

    /**
     * Emits a single null and completes, so collectors never receive a User from this method.
     */
    fun getCurrentUser(): Flow<User?> {
        Log.w(TAG, "getCurrentUser not implemented yet - Returning null flow placeholder")
        return flowOf(null)
    }

    override suspend fun sendVerificationCode(phone: String, usageType: String): Result<Boolean> {
        return try {
            // usageType is trimmed and lowercased before sending, so " Login " goes out as
            // "login". The third request argument is always 1. On success the body's data is
            // returned, with true used when data is null.
            val sanitizedUsageType = usageType.trim().lowercase()
            val request = SendCodeRequest(phone, sanitizedUsageType, 1)
            Log.d(TAG, "Attempting API call: send verification code for $phone, usage: $sanitizedUsageType")
            val response = apiService.sendVerificationCode(request)
            val responseBody = response.body()

            // All three checks must hold. For example, HTTP 200 with body code "1" goes to the
            // failure branch, and because Retrofit gives no error body for a 2xx response, its
            // message comes from the success body.
            if (response.isSuccessful && responseBody != null && isSuccessfulResponse(responseBody.code)) {
                Log.i(TAG, "API call successful: send verification code for $phone")
                Result.success(responseBody.data ?: true)
            } else {
                // The error body stream is read once into errorBody and reused for parsing and
                // logging, because a ResponseBody can be consumed only once. Gson returns null for
                // null input, so a missing error body falls through to the success-body message
                // and then to Retrofit's HTTP status text. The catch covers error bodies that are
                // not valid JSON, such as an HTML error page.
                val errorBody = response.errorBody()?.string()
                val errorMessage = try {
                    // 尝试解析错误响应
                    gson.fromJson(errorBody, BaseResponse::class.java)?.message
                        ?: responseBody?.message
                        ?: response.message()
                } catch (e: Exception) {
                    // 如果无法解析，使用默认错误消息
                    responseBody?.message ?: response.message() ?: "Unknown send code error"
                }
                Log.e(TAG, "API call failed: send verification code for $phone. Code: ${responseBody?.code}, Msg: $errorMessage, HTTP: ${response.code()}, ErrorBody: $errorBody")
                Result.failure(IOException(errorMessage))
            }
        } catch (e: HttpException) {
            // HttpException, IOException and then any other Exception are caught in turn, and each
            // is wrapped with its own message that keeps the original as the cause. The HTTP
            // variant includes the status, e.g. "Network error during send verification code:
            // 503".
            Log.e(TAG, "HTTP exception during send verification code for $phone", e)
            Result.failure(IOException("Network error during send verification code: ${e.code()}", e))
        } catch (e: IOException) {
            Log.e(TAG, "IO exception during send verification code for $phone", e)
            Result.failure(IOException("Network connection error during send verification code.", e))
        } catch (e: Exception) {
            Log.e(TAG, "Unexpected error during send verification code for $phone", e)
            Result.failure(Exception("An unexpected error occurred during send verification code.", e))
        }
    }

    override suspend fun register(phone: String, password: String?, code: String): Result<User> { // User is domain model
        // A null password is rejected before any network call is made. Unlike the login methods,
        // registration saves no token, clears no cached location and starts no push services; it
        // only returns the new user's ID and phone.
        if (password == null) {
            Log.e(TAG, "Registration attempt without password for $phone")
            return Result.failure(IllegalArgumentException("Password is required for registration."))
        }
        return try {
            // Role defaults to 'customer'
            val request = RegisterRequest(phone, code, password, userType = "customer")
            Log.d(TAG, "Attempting API call: registerWithCode for $phone")
            val response = apiService.registerWithCode(request)
            val responseBody = response.body()

            // data为AuthResponse类型 - 检查响应或code字段
            if (response.isSuccessful && responseBody != null && isSuccessfulResponse(responseBody.code)) {
                Log.i(TAG, "API call successful: registerWithCode for $phone")
                val authResponse = responseBody.data // data is AuthResponse
                // Both a null data field and a user without an ID end in the failure below, even
                // though the server reported success.
                val userIdLong = authResponse?.user?.id
                // 如果用户ID为null，表示注册失败
                if (userIdLong == null) {
                    Log.e(TAG, "Registration successful but API did not return user ID.")
                    return Result.failure(IllegalStateException("Registration failed: Missing user ID in response."))
                }
                // Prefers the phone number the server sends back and falls back to the one the
                // caller passed.
                val returnedPhoneNumber = authResponse?.user?.phoneNumber ?: phone

                val domainUser = User(id = userIdLong, phone = returnedPhoneNumber)
                Result.success(domainUser)
            } else {
                val errorBody = response.errorBody()?.string()
                val finalErrorMessage = try {
                    gson.fromJson(errorBody, BaseResponse::class.java)?.message ?: responseBody?.message ?: response.message()
                } catch (_: Exception) {
                    responseBody?.message ?: response.message() ?: "Unknown registration error"
                }

                // Provide more specific feedback for common errors
                val userFriendlyError = when {
                    // The keyword checks run in order, so a message containing both "已注册" and
                    // "验证码" gets the already-registered text. Any other message is passed through
                    // unchanged, and only a null message gets the generic retry text.
                    finalErrorMessage?.contains("已注册", ignoreCase = true) == true -> "该手机号已注册，请直接登录"
                    finalErrorMessage?.contains("验证码", ignoreCase = true) == true -> "验证码无效或已过期，请重新获取"
                    else -> finalErrorMessage ?: "注册失败，请重试"
                }

                Log.e(TAG, "API call failed: registerWithCode for $phone. Code: ${responseBody?.code}, Msg: $finalErrorMessage, HTTP: ${response.code()}, ErrorBody: $errorBody")
                Result.failure(IOException(userFriendlyError))
            }
        } catch (e: HttpException) {
            Log.e(TAG, "HTTP exception during registration for $phone", e)
            Result.failure(IOException("Network error during registration: ${e.code()}", e))
        } catch (e: IOException) {
            Log.e(TAG, "IO exception during registration for $phone", e)
            Result.failure(IOException("Network connection error during registration.", e))
        } catch (e: Exception) {
            Log.e(TAG, "Unexpected error during registration for $phone", e)
            Result.failure(Exception("An unexpected error occurred during registration.", e))
        }
    }

    override suspend fun loginWithPassword(phone: String, password: String): Result<User> {
        // On success the steps run in this order: clear the cached location, await saving the
        // access and refresh tokens, launch the user-ID save and push setup, then build the
        // returned User. The tokens are stored by the time this returns, but the user ID may not
        // be stored yet, because it is saved on Dispatchers.IO in parallel.
        return try {
            val request = LoginRequest(phone, password)
            Log.d(TAG, "Attempting API call: login with password for $phone")
            val response = apiService.login(request)
            val responseBody = response.body()

            if (response.isSuccessful && responseBody != null && isSuccessfulResponse(responseBody.code)) {
                Log.i(TAG, "API call successful: login for $phone")
                
                // 清除之前的位置缓存
                userLocationManager.clearCachedLocation()
                Log.d(TAG, "Cleared cached user location on password login")
                
                // data为AuthResponse类型，包含token和user
                val authResponse = responseBody.data
                // 获取accessToken从tokenDetails中
                val accessToken = authResponse?.tokenDetails?.accessToken
                // A response without an access token still counts as a successful login. Only a
                // log line records it, and the stored token is left as it was.
                if (accessToken != null) {
                    Log.d(TAG, "Saving token (length: ${accessToken.length})")
                    tokenManager.saveToken(accessToken)
                    // The refresh token is saved only when the response carries one.
                    authResponse?.tokenDetails?.refreshToken?.let { tokenManager.saveRefreshToken(it) }
                    Log.d(TAG, "Token saved successfully")
                } else {
                    Log.e(TAG, "No access token in login response!")
                }
                
                // 保存用户ID并初始化推送服务
                val userId = authResponse?.user?.id
                if (userId != null) {
                    Log.d(TAG, "Saving user ID: $userId")
                    // Uses a fresh CoroutineScope that is not tied to any lifecycle, so the ID
                    // save and push setup continue after the caller has moved on. saveUserId
                    // completes before initializePushServices starts, because both run
                    // sequentially in the same coroutine.
                    CoroutineScope(Dispatchers.IO).launch {
                        tokenManager.saveUserId(userId)
                        initializePushServices(userId.toString())
                    }
                } else {
                    Log.e(TAG, "No user ID in login response!")
                }

                // When the ID is missing, the return inside run exits loginWithPassword itself
                // with a failure, because run is inline. By then the cached location has been
                // cleared and any access token in the response has already been saved; the push
                // setup was not launched, since userId was null above.
                val domainUser = User(
                    id = authResponse?.user?.id ?: run {
                        Log.e(TAG, "Login successful but API did not return user ID.")
                        return Result.failure(IllegalStateException("Login failed: Missing user ID in response."))
                    },
                    phone = authResponse?.user?.phoneNumber ?: phone
                )
                Result.success(domainUser)
            } else {
                // Uses the same message fallback as sendVerificationCode with no mapping to
                // friendlier text, so the server's own message reaches the caller unchanged.
                val errorBody = response.errorBody()?.string()
                val errorMessage = try {
                     gson.fromJson(errorBody, BaseResponse::class.java)?.message ?: responseBody?.message ?: response.message()
                } catch (e: Exception) {
                     responseBody?.message ?: response.message() ?: "Unknown login error"
                }
                Log.e(TAG, "API call failed: login for $phone. Code: ${responseBody?.code}, Msg: $errorMessage, HTTP: ${response.code()}, ErrorBody: $errorBody")
                Result.failure(IOException(errorMessage))
            }
        } catch (e: HttpException) {
            Log.e(TAG, "HTTP exception during login for $phone", e)
            Result.failure(IOException("Network error during login: ${e.code()}", e))
        } catch (e: IOException) {
            Log.e(TAG, "IO exception during login for $phone", e)
            Result.failure(IOException("Network connection error during login.", e))
        } catch (e: Exception) {
            Log.e(TAG, "Unexpected error during login for $phone", e)
            Result.failure(Exception("An unexpected error occurred during login.", e))
        }
    }

    // 一键登录
    override suspend fun oneClickLogin(phone: String, token: String?, deviceId: String?): Result<User> {
        return try {
            // Only phone and deviceId go into the request. The success handling matches
            // loginWithPassword step for step; only the error mapping and the already user-facing
            // Chinese exception messages differ.
            val request = OneClickLoginRequest(phone, deviceId)
            Log.d(TAG, "Attempting API call: one-click login for $phone")
            val response = apiService.oneClickLogin(request)
            val responseBody = response.body()

            if (response.isSuccessful && responseBody != null && isSuccessfulResponse(responseBody.code)) {
                Log.i(TAG, "API call successful: one-click login for $phone")
                
                // 清除之前的位置缓存
                userLocationManager.clearCachedLocation()
                Log.d(TAG, "Cleared cached user location on one-click login")
                
                // data为AuthResponse类型，包含token和user
                val authResponse = responseBody.data
                // 获取accessToken从tokenDetails中
                val accessToken = authResponse?.tokenDetails?.accessToken
                if (accessToken != null) {
                    Log.d(TAG, "Saving token (length: ${accessToken.length})")
                    tokenManager.saveToken(accessToken)
                    authResponse?.tokenDetails?.refreshToken?.let { tokenManager.saveRefreshToken(it) }
                    Log.d(TAG, "Token saved successfully")
                } else {
                    Log.e(TAG, "No access token in one-click login response!")
                }
                
                // 保存用户ID并初始化推送服务
                val userId = authResponse?.user?.id
                if (userId != null) {
                    Log.d(TAG, "Saving user ID: $userId")
                    CoroutineScope(Dispatchers.IO).launch {
                        tokenManager.saveUserId(userId)
                        initializePushServices(userId.toString())
                    }
                } else {
                    Log.e(TAG, "No user ID in one-click login response!")
                }

                val domainUser = User(
                    id = authResponse?.user?.id ?: run {
                        Log.e(TAG, "One-click login successful but API did not return user ID.")
                        return Result.failure(IllegalStateException("One-click login failed: Missing user ID in response."))
                    },
                    phone = authResponse?.user?.phoneNumber ?: phone
                )
                Result.success(domainUser)
            } else {
                val errorBody = response.errorBody()?.string()
                val errorMessageFromBody = try {
                    gson.fromJson(errorBody, BaseResponse::class.java)?.message
                } catch (_: Exception) { null }
                // Here a parse failure yields null and the chain continues, so the fallback order
                // is the same whether the error body is missing or malformed.
                val finalErrorMessage = errorMessageFromBody ?: responseBody?.message ?: response.message()

                // Provide specific feedback for common one-click login errors
                val userFriendlyError = when {
                    // The HTTP status is checked together with the text. A 404, or any message
                    // containing "未注册", maps to the not-registered text before the 401 and 500
                    // checks. For example, a 401 whose message says "未注册" still gets the
                    // not-registered text.
                    response.code() == 404 || finalErrorMessage?.contains("未注册", ignoreCase = true) == true -> "该手机号尚未注册，请先注册"
                    response.code() == 401 -> "登录失败，请使用验证码登录"
                    response.code() == 500 -> "服务器内部错误，请稍后重试"
                    else -> finalErrorMessage ?: "一键登录失败，请重试"
                }

                Log.e(TAG, "API call failed: one-click login for $phone. Code: ${responseBody?.code}, Msg: $finalErrorMessage, HTTP: ${response.code()}, ErrorBody: $errorBody")
                Result.failure(IOException(userFriendlyError))
            }
        } catch (e: HttpException) {
            // Exceptions here map to fixed Chinese messages that carry no status code, unlike the
            // English messages of sendVerificationCode and register.
            Log.e(TAG, "HTTP exception during one-click login for $phone", e)
            Result.failure(IOException("网络连接失败，请检查网络设置后重试", e))
        } catch (e: IOException) {
            Log.e(TAG, "IO exception during one-click login for $phone", e)
            Result.failure(IOException("网络连接超时，请检查网络连接", e))
        } catch (e: Exception) {
            Log.e(TAG, "Unexpected error during one-click login for $phone", e)
            Result.failure(Exception("一键登录过程中发生未知错误，请重试", e))
        }
    }

    override suspend fun loginWithCode(phone: String, code: String): Result<User> {
        // The success path is the same as in the other two login methods. The failure path is the
        // most detailed, because it uses both the parsed error code and the message.
        return try {
            val request = LoginWithCodeRequest(phone, code)
            Log.d(TAG, "Attempting API call: login with code for $phone")
            val response = apiService.loginWithCode(request)
            val responseBody = response.body()

            if (response.isSuccessful && responseBody != null && isSuccessfulResponse(responseBody.code)) {
                Log.i(TAG, "API call successful: login with code for $phone")
                
                // 清除之前的位置缓存
                userLocationManager.clearCachedLocation()
                Log.d(TAG, "Cleared cached user location on login")
                
                // data为AuthResponse类型，包含token和user
                val authResponse = responseBody.data
                // 获取accessToken从tokenDetails中
                val accessToken = authResponse?.tokenDetails?.accessToken
                if (accessToken != null) {
                    Log.d(TAG, "Saving token (length: ${accessToken.length})")
                    tokenManager.saveToken(accessToken)
                    authResponse?.tokenDetails?.refreshToken?.let { tokenManager.saveRefreshToken(it) }
                    Log.d(TAG, "Token saved successfully")
                } else {
                    Log.e(TAG, "No access token in login with code response!")
                }
                
                // 保存用户ID并初始化推送服务
                val userId = authResponse?.user?.id
                if (userId != null) {
                    Log.d(TAG, "Saving user ID: $userId")
                    CoroutineScope(Dispatchers.IO).launch {
                        tokenManager.saveUserId(userId)
                        initializePushServices(userId.toString())
                    }
                } else {
                    Log.e(TAG, "No user ID in login with code response!")
                }

                val domainUser = User(
                    id = authResponse?.user?.id ?: run {
                        Log.e(TAG, "Login with code successful but API did not return user ID.")
                        return Result.failure(IllegalStateException("Login with code failed: Missing user ID in response."))
                    },
                    phone = authResponse?.user?.phoneNumber ?: phone
                )
                Result.success(domainUser)
            } else {
                val errorBody = response.errorBody()?.string()
                val errorResponse = try {
                    gson.fromJson(errorBody, BaseResponse::class.java)
                } catch (_: Exception) { null }
                val finalErrorMessage = errorResponse?.message ?: responseBody?.message ?: response.message()
                // The code from the parsed error body is preferred over the success body's code.
                // Either can be null, and then only the message and HTTP status decide the branch.
                val errorCode = errorResponse?.code ?: responseBody?.code

                // Provide more specific feedback based on the error
                val userFriendlyError = when {
                    // Branches are tried top to bottom, so specific codes and keyword pairs come
                    // before the HTTP status checks, and those come before the broad keyword
                    // checks. Worked case: HTTP 401 with "验证码错误" matches the second branch and
                    // never reaches the 401 text. HTTP 400 with "验证码无效" fails branches one to five
                    // and lands on the expired-or-wrong-code text.
                    errorCode == "EXPIRED_VERIFICATION_CODE" || finalErrorMessage?.contains("过期", ignoreCase = true) == true -> "验证码已过期，请重新获取"
                    errorCode == "INVALID_VERIFICATION_CODE" || (finalErrorMessage?.contains("验证码", ignoreCase = true) == true && finalErrorMessage?.contains("错误", ignoreCase = true) == true) -> "验证码错误，请重新输入"
                    response.code() == 401 -> "手机号或验证码错误，请重新输入"
                    response.code() == 429 -> "请求过于频繁，请稍后再试"
                    response.code() == 500 -> "服务器内部错误，请稍后重试"
                    finalErrorMessage?.contains("验证码", ignoreCase = true) == true -> "验证码错误或已过期，请重新获取"
                    finalErrorMessage?.contains("手机号", ignoreCase = true) == true -> "手机号格式错误，请检查后重新输入"
                    finalErrorMessage?.contains("网络", ignoreCase = true) == true -> "网络连接失败，请检查网络设置"
                    finalErrorMessage?.contains("超时", ignoreCase = true) == true -> "请求超时，请重试"
                    else -> finalErrorMessage ?: "登录失败，请重试"
                }

                Log.e(TAG, "API call failed: login with code for $phone. Code: ${responseBody?.code}, Msg: $finalErrorMessage, HTTP: ${response.code()}, ErrorBody: $errorBody")
                Result.failure(IOException(userFriendlyError))
            }
        } catch (e: HttpException) {
            Log.e(TAG, "HTTP exception during login with code for $phone", e)
            Result.failure(IOException("网络连接失败，请检查网络设置后重试", e))
        } catch (e: IOException) {
            Log.e(TAG, "IO exception during login with code for $phone", e)
            Result.failure(IOException("网络连接超时，请检查网络连接", e))
        } catch (e: Exception) {
            Log.e(TAG, "Unexpected error during login with code for $phone", e)
            Result.failure(Exception("登录过程中发生未知错误，请重试", e))
        }
    }

    suspend fun logout(): Result<Boolean> {
        // Logout is local only: no server call is made. An exception from any stop or disconnect
        // call jumps to the catch before clearTokens runs, so the tokens stay stored and the
        // caller receives that exception unwrapped.
        try {
            // Stop the push services login started (MQTT sends its offline status while the token is still there)
            orderStatusService.stopListening()
            hiveMqttCustomerService.disconnect()
            webSocketManager.disconnect()
            // Clear local state (TokenManager)
            tokenManager.clearTokens()
            Log.i(TAG, "User logged out successfully (local state cleared)")

            return Result.success(true)
        } catch (e: Exception) {
            Log.e(TAG, "Error during logout", e)
            return Result.failure(e)
        }
    }

    override suspend fun resetPassword(phone: String, code: String, newPassword: String): Result<Boolean> {
        return try {
            // Sends userType as the integer 1, while forgotPassword sends the string "customer".
            // The two request types take different forms, so change each on its own terms. On
            // success, the data field is returned, or true when it is null.
            val userType = 1
            val request = ResetPasswordRequest(phone, code, newPassword, userType)
            Log.d(TAG, "Attempting API call: reset password for $phone")
            val response = apiService.resetPassword(request)
            val responseBody = response.body()

            if (response.isSuccessful && responseBody != null && isSuccessfulResponse(responseBody.code)) {
                Log.i(TAG, "API call successful: password reset for $phone")
                Result.success(responseBody.data ?: true)
            } else {
                val errorBody = response.errorBody()?.string()
                val errorMessage = try {
                    gson.fromJson(errorBody, BaseResponse::class.java)?.message
                        ?: responseBody?.message
                        ?: response.message()
                } catch (_: Exception) {
                    responseBody?.message ?: response.message() ?: "重置密码失败"
                }
                Log.e(TAG, "API call failed: reset password for $phone. Code: ${responseBody?.code}, Msg: $errorMessage, HTTP: ${response.code()}, ErrorBody: $errorBody")
                Result.failure(IOException(errorMessage))
            }
        } catch (e: HttpException) {
            Log.e(TAG, "HTTP exception during reset password for $phone", e)
            Result.failure(IOException("网络错误，请稍后重试", e))
        } catch (e: IOException) {
            Log.e(TAG, "IO exception during reset password for $phone", e)
            Result.failure(IOException("网络连接失败，请检查网络设置", e))
        } catch (e: Exception) {
            Log.e(TAG, "Unexpected error during reset password for $phone", e)
            Result.failure(Exception("重置密码失败，请稍后重试", e))
        }
    }

    override suspend fun forgotPassword(phone: String): Result<Boolean> {
        return try {
            // Shares its message fallback with resetPassword. Its final fallback texts are
            // Chinese, whereas sendVerificationCode uses English.
            val userType = "customer"
            val request = ForgotPasswordRequest(phone, userType)
            Log.d(TAG, "Attempting API call: forgot password for $phone")
            val response = apiService.forgotPassword(request)
            val responseBody = response.body()

            if (response.isSuccessful && responseBody != null && isSuccessfulResponse(responseBody.code)) {
                Log.i(TAG, "API call successful: forgot password verification code sent for $phone")
                Result.success(responseBody.data ?: true)
            } else {
                val errorBody = response.errorBody()?.string()
                val errorMessage = try {
                    gson.fromJson(errorBody, BaseResponse::class.java)?.message
                        ?: responseBody?.message
                        ?: response.message()
                } catch (_: Exception) {
                    responseBody?.message ?: response.message() ?: "发送验证码失败"
                }
                Log.e(TAG, "API call failed: forgot password for $phone. Code: ${responseBody?.code}, Msg: $errorMessage, HTTP: ${response.code()}, ErrorBody: $errorBody")
                Result.failure(IOException(errorMessage))
            }
        } catch (e: HttpException) {
            Log.e(TAG, "HTTP exception during forgot password for $phone", e)
            Result.failure(IOException("网络错误，请稍后重试", e))
        } catch (e: IOException) {
            Log.e(TAG, "IO exception during forgot password for $phone", e)
            Result.failure(IOException("网络连接失败，请检查网络设置", e))
        } catch (e: Exception) {
            Log.e(TAG, "Unexpected error during forgot password for $phone", e)
            Result.failure(Exception("发送验证码失败，请稍后重试", e))
        }
    }

    override suspend fun checkPhoneExists(phone: String): Result<Boolean> {
        return try {
            val request = CheckPhoneRequest(phone)
            Log.d(TAG, "Attempting API call: check phone exists for $phone")
            val response = apiService.checkPhoneExists(request)
            val responseBody = response.body()

            if (response.isSuccessful && responseBody != null && isSuccessfulResponse(responseBody.code)) {
                // A null data field and a null exists flag both become success(false), so either
                // reads as "phone not found". Only a server-side or transport error produces a
                // failure.
                val exists = responseBody.data?.exists
                Log.i(TAG, "API call successful: check phone exists for $phone, exists=$exists")
                Result.success(exists ?: false)
            } else {
                val errorBody = response.errorBody()?.string()
                val errorMessage = try {
                    gson.fromJson(errorBody, BaseResponse::class.java)?.message
                        ?: responseBody?.message
                        ?: response.message()
                } catch (_: Exception) {
                    responseBody?.message ?: response.message() ?: "检查手机号失败"
                }
                Log.e(TAG, "API call failed: check phone exists for $phone. Code: ${responseBody?.code}, Msg: $errorMessage, HTTP: ${response.code()}, ErrorBody: $errorBody")
                Result.failure(IOException(errorMessage))
            }
        } catch (e: HttpException) {
            Log.e(TAG, "HTTP exception during check phone exists for $phone", e)
            Result.failure(IOException("网络错误，请稍后重试", e))
        } catch (e: IOException) {
            Log.e(TAG, "IO exception during check phone exists for $phone", e)
            Result.failure(IOException("网络连接失败，请检查网络设置", e))
        } catch (e: Exception) {
            Log.e(TAG, "Unexpected error during check phone exists for $phone", e)
            Result.failure(Exception("检查手机号失败，请稍后重试", e))
        }
    }
    
    // 初始化推送服务
    private fun initializePushServices(userId: String) {
        // Only starts the work and returns at once. The two coroutines on Dispatchers.IO run with
        // no ordering between them, so the WebSocket may connect before or after MQTT. This
        // try/catch guards only the launching; an exception thrown inside either coroutine is not
        // caught by it.
        try {
            Log.d(TAG, "初始化推送服务: userId=$userId")
            
            // 在后台协程中初始化推送服务
            CoroutineScope(Dispatchers.IO).launch {
                // 1. 启动MQTT延迟连接
                Log.d(TAG, "🚀 启动延迟MQTT连接策略...")
                // The steps inside this coroutine run in order, so OrderStatusService starts
                // listening only after connectWithDelay returns.
                hiveMqttCustomerService.connectWithDelay(3000L)
                Log.d(TAG, "✅ MQTT延迟连接已计划")
                
                // 2. 启动OrderStatusService监听（统一处理WebSocket和MQTT消息）
                orderStatusService.startListening()
                Log.d(TAG, "✅ OrderStatusService已启动，将监听WebSocket和MQTT消息")
            }
            
            CoroutineScope(Dispatchers.IO).launch {
                // 3. 启动WebSocket连接
                Log.d(TAG, "启动WebSocket连接...")
                val authToken = tokenManager.authToken.first() ?: ""
                // Connects with only the user ID and the fixed "customer" user type.
                webSocketManager.connect(
                    userId = userId,
                    userType = "customer"
                )
                Log.d(TAG, "WebSocket连接已初始化")
            }
            
            // Logged right after both coroutines are launched, before either has necessarily run,
            // so it marks scheduling rather than finished connections.
            Log.i(TAG, "✅ 三通道推送服务初始化完成: MQTT + WebSocket + JPush")
            
        } catch (e: Exception) {
            Log.e(TAG, "初始化推送服务失败", e)
            // 不抛出异常
        }
    }
}
