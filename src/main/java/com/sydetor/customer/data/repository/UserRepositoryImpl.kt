/*
 * Keeps the signed-in user's profile in one in-memory StateFlow and wraps the user API calls for
 * profile fetch and update, password change, logout and avatar upload. Each suspend method turns
 * the HTTP response into a Result: a non-2xx status, a body whose isSuccess() is not true, and a
 * thrown exception each become a failure with a readable message. Profile fetch and update merge
 * the server data with the cached profile before emitting it, so fields the server leaves out
 * survive. Logout and clearAuthState both wipe the TokenManager and reset the cached profile to
 * null.
 */
package com.sydetor.customer.data.repository

import android.content.Context
import android.net.Uri
import android.util.Log
import com.sydetor.customer.data.api.UserApiService
import com.sydetor.customer.data.local.TokenManager
import com.sydetor.customer.data.model.ChangePasswordRequest
import com.sydetor.customer.data.model.UserInfo
import dagger.hilt.android.qualifiers.ApplicationContext
import app.api.UserService
import java.io.File
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.MultipartBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * 用户仓库实现
 * 负责用户信息管理、修改密码、登出、头像上传
 */
@Singleton
class UserRepositoryImpl(
    private val userApiService: UserApiService,
    private val tokenManager: TokenManager,
    @ApplicationContext private val context: Context
) : UserService {
    
    /**
     * Single source for the current profile, starting as null until a fetch or update succeeds;
     * clearAuthState can reset it outside a coroutine because tryEmit on a MutableStateFlow never
     * suspends.
     */
    private val userProfileState = MutableStateFlow<UserInfo?>(null)
    
    /**
     * Returns the state itself, so collectors get the latest profile at once and then every later
     * emit.
     */
    override fun getUserProfileFlow(): Flow<UserInfo?> = userProfileState
    
    /**
     * 清理认证状态（内存和存储）
     */
    override fun clearAuthState() {
        // 清理存储
        tokenManager.clearTokensSync()
        // 清理内存状态
        userProfileState.tryEmit(null)
    }
    
    /**
     * Only the path where the HTTP call succeeds and isSuccess() is true touches the cached state;
     * every other path leaves the previous profile in place.
     */
    override suspend fun getUserProfile(): Result<UserInfo> {
        return try {
            Log.d("UserRepository", "开始获取用户信息")
            val response = userApiService.getUserProfile()
            Log.d("UserRepository", "API响应状态: ${response.isSuccessful}, 代码: ${response.code()}")
            
            if (response.isSuccessful) {
                val apiResponse = response.body()
                Log.d("UserRepository", "API响应体: $apiResponse")
                Log.d("UserRepository", "API响应成功状态: ${apiResponse?.isSuccess()}, 原始code: ${apiResponse?.rawCode}")
                Log.d("UserRepository", "用户数据: ${apiResponse?.data}")
                
                if (apiResponse?.isSuccess() == true) {
                    // A success with a null data field still yields an empty UserInfo, which the
                    // merge below then fills from the cached profile.
                    val userData = apiResponse.data ?: UserInfo()
                    
                    // Fresh server values win, and the cached profile only fills gaps, so a
                    // partial server reply does not erase known fields such as the phone.
                    val mergedUserInfo = mergeUserInfo(userData, userProfileState.value)
                    Log.d("UserRepository", "解析的用户信息: $mergedUserInfo")
                    Log.d("UserRepository", "用户手机号: ${mergedUserInfo.phone}")
                    userProfileState.emit(mergedUserInfo)
                    Result.success(mergedUserInfo)
                } else {
                    val errorMsg = "获取用户信息失败：${apiResponse?.message ?: "未知错误"}"
                    Log.e("UserRepository", errorMsg)
                    Result.failure(Exception(errorMsg))
                }
            } else {
                // Covers non-2xx responses, where no body is read and only the status code is
                // reported.
                val errorMsg = "获取用户信息失败：HTTP ${response.code()}"
                Log.e("UserRepository", errorMsg)
                Result.failure(Exception(errorMsg))
            }
        } catch (e: Exception) {
            Log.e("UserRepository", "获取用户信息异常", e)
            Result.failure(e)
        }
    }

    /**
     * 用 fallback 补全 primary 中缺失的字段（空白头像地址视为缺失）
     */
    private fun mergeUserInfo(primary: UserInfo, fallback: UserInfo?): UserInfo {
        // With no fallback there is nothing to fill, so primary is returned unchanged.
        if (fallback == null) return primary
        // An id of 0 counts as missing, as do null fields and a blank avatar URL. For example,
        // primary id 0 with avatarUrl "  " and fallback id 42 with "a.jpg" gives id 42 and
        // "a.jpg".
        return primary.copy(
            id = if (primary.id != 0L) primary.id else fallback.id,
            username = primary.username ?: fallback.username,
            nickname = primary.nickname ?: fallback.nickname,
            phone = primary.phone ?: fallback.phone,
            email = primary.email ?: fallback.email,
            avatarUrl = primary.avatarUrl?.takeIf { it.isNotBlank() } ?: fallback.avatarUrl,
            userType = primary.userType ?: fallback.userType,
            status = primary.status ?: fallback.status,
            gender = primary.gender ?: fallback.gender,
            createdAt = primary.createdAt ?: fallback.createdAt,
            updatedAt = primary.updatedAt ?: fallback.updatedAt
        )
    }
    
    override suspend fun updateUserProfile(userInput: UserInfo): Result<UserInfo> {
        return try {
            val response = userApiService.updateUserProfile(userInput)
            
            if (response.isSuccessful) {
                val apiResponse = response.body()
                if (apiResponse?.isSuccess() == true) {
                    // First merge: server data takes priority over what the caller sent. If the
                    // server returns data with nickname null and the input nickname is "Li", the
                    // result keeps "Li"; if data is null, the input is used as is.
                    val mergedUserInfo = apiResponse.data?.let { mergeUserInfo(it, userInput) } ?: userInput
                    // Second merge fills anything still missing from the cached profile, so the
                    // order of priority is server, then input, then cache.
                    val filledUserInfo = mergeUserInfo(mergedUserInfo, userProfileState.value)
                    userProfileState.emit(filledUserInfo)
                    Result.success(filledUserInfo)
                } else {
                    val errorMsg = "更新用户信息失败：${apiResponse?.message ?: "未知错误"}"
                    Result.failure(Exception(errorMsg))
                }
            } else {
                val errorMsg = "更新用户信息失败：HTTP ${response.code()}"
                Result.failure(Exception(errorMsg))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    override suspend fun changePassword(currentPassword: String, newPassword: String): Result<Boolean> {
        return try {
            Log.d("UserRepository", "调用修改密码API")
            // confirmPassword is set to the new password itself, so any check that the two match
            // has to happen before this method is called.
            val request = ChangePasswordRequest(
                oldPassword = currentPassword,
                newPassword = newPassword,
                confirmPassword = newPassword
            )
            
            val response = userApiService.changePassword(request)
            
            Log.d("UserRepository", "API响应状态: ${response.isSuccessful}, 代码: ${response.code()}")
            
            if (response.isSuccessful) {
                val apiResponse = response.body()
                Log.d("UserRepository", "API响应体: $apiResponse")
                
                if (apiResponse?.isSuccess() == true) {
                    Log.d("UserRepository", "密码修改成功")
                    Result.success(true)
                } else {
                    val errorMsg = "修改密码失败：${apiResponse?.message ?: "未知错误"}"
                    Log.e("UserRepository", errorMsg)
                    Result.failure(Exception(errorMsg))
                }
            } else {
                // Maps the HTTP status to a message for the user. For example, a 401 here means
                // the current password was rejected, not that the session expired.
                val errorMsg = when (response.code()) {
                    400 -> "密码格式不正确或新旧密码相同"
                    401 -> "当前密码不正确"
                    403 -> "权限不足"
                    500 -> "服务器内部错误，请稍后重试"
                    else -> "修改密码失败：HTTP ${response.code()}"
                }
                Log.e("UserRepository", errorMsg)
                Result.failure(Exception(errorMsg))
            }
        } catch (e: Exception) {
            Log.e("UserRepository", "修改密码异常", e)
            // Both checks are plain case-sensitive substring tests on the exception message, so
            // only texts containing "timeout" or "Unable to resolve host" get the network hints.
            val errorMsg = when {
                e.message?.contains("timeout") == true -> "网络超时，请检查网络连接"
                e.message?.contains("Unable to resolve host") == true -> "网络连接失败，请检查网络设置"
                else -> "修改密码失败：${e.message}"
            }
            // The original exception is replaced by a new one that carries only the message, so
            // callers cannot inspect its type.
            Result.failure(Exception(errorMsg))
        }
    }
    
    /**
     * Local tokens and the cached profile are cleared only when the server confirms the logout; on
     * any failure the user stays signed in locally.
     */
    override suspend fun logout(): Result<Boolean> {
        return try {
            val response = userApiService.logout()
            
            if (response.isSuccessful) {
                val apiResponse = response.body()
                if (apiResponse?.isSuccess() == true) {
                    // 清理本地认证信息
                    tokenManager.clearTokens()
                    // Resetting to null tells collectors of getUserProfileFlow that no user is
                    // signed in.
                    userProfileState.emit(null)
                    Result.success(true)
                } else {
                    val errorMsg = "退出登录失败：${apiResponse?.message ?: "未知错误"}"
                    Result.failure(Exception(errorMsg))
                }
            } else {
                val errorMsg = "退出登录失败：HTTP ${response.code()}"
                Result.failure(Exception(errorMsg))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    /**
     * The content URI is copied into a cache file first, because asRequestBody streams from a File
     * and cannot read a Uri directly.
     */
    override suspend fun uploadAvatar(imageUri: Uri): Result<String> {
        return try {
            Log.d("UserRepository", "开始上传头像: $imageUri")
            
            val inputStream = context.contentResolver.openInputStream(imageUri)
            
            // 复制到缓存目录中的临时文件
            val tempFile = File(context.cacheDir, "avatar_upload_${System.currentTimeMillis()}.jpg")
            // If openInputStream returns null, no copy happens and the upload goes ahead with
            // whatever the empty temp file holds.
            inputStream?.use { input ->
                tempFile.outputStream().use { output ->
                    input.copyTo(output)
                }
            }
            
            Log.d("UserRepository", "临时文件创建成功: ${tempFile.absolutePath}, 大小: ${tempFile.length()}")
            
            // The part is always labelled image/jpeg, whatever the format of the source image.
            val requestBody = tempFile.asRequestBody("image/jpeg".toMediaType())
            // The form field name "avatar" is the name the server reads the file from.
            val multipartFile = MultipartBody.Part.createFormData("avatar", tempFile.name, requestBody)
            
            // The temp file is deleted only after the call returns or throws, because the request
            // body reads the file while the call runs.
            val response = try {
                userApiService.uploadAvatar(multipartFile)
            } finally {
                // 清理临时文件
                tempFile.delete()
            }
            
            Log.d("UserRepository", "上传API响应状态: ${response.isSuccessful}, 代码: ${response.code()}")
            
            if (response.isSuccessful) {
                val apiResponse = response.body()
                Log.d("UserRepository", "上传API响应体: $apiResponse")
                
                if (apiResponse?.isSuccess() == true) {
                    // A successful reply without an avatar URL still returns success, with an
                    // empty string.
                    val avatarUrl = apiResponse.data?.avatarUrl ?: ""
                    Log.d("UserRepository", "头像上传成功: $avatarUrl")
                    Result.success(avatarUrl)
                } else {
                    val errorMsg = "头像上传失败：${apiResponse?.message ?: "未知错误"}"
                    Log.e("UserRepository", errorMsg)
                    Result.failure(Exception(errorMsg))
                }
            } else {
                // A 404 is taken to mean the upload endpoint is not available and gets its own
                // message; any other status reports the code.
                val errorMsg = if (response.code() == 404) {
                    "头像上传功能暂未开放，请联系客服"
                } else {
                    "头像上传失败：HTTP ${response.code()}"
                }
                Log.e("UserRepository", errorMsg)
                Result.failure(Exception(errorMsg))
            }
        } catch (e: Exception) {
            Log.e("UserRepository", "头像上传异常", e)
            // Every exception, including a failure to open the URI or copy the file, becomes one
            // message prefixed for avatar upload.
            Result.failure(Exception("头像上传失败：${e.message}"))
        }
    }
}
