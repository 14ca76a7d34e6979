/*
 * Holds the editable state of a profile screen in one StateFlow that the UI observes. Loading
 * fetches the profile through the injected UserService, fills the form and records a baseline
 * copy. Each field setter then recomputes hasChanges by comparing against that baseline. Choosing
 * an avatar, from a Uri or from a Bitmap written to the cache directory, shows the local image at
 * once and uploads it, then swaps in the server URL when the upload succeeds. Saving validates
 * nickname and email, sends the edited profile, then reloads it.
 */
package com.sydetor.customer.ui.screen.profile

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.sydetor.customer.data.model.UserInfo
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.CancellationException
import app.api.UserService

/**
 * 编辑个人信息ViewModel
 */
@HiltViewModel
class EditProfileViewModel @Inject constructor(
    application: Application,
    private val userRepository: UserService
) : AndroidViewModel(application) {

    /**
     * Every change goes through update, so a setter that runs while a load or upload is in flight
     * works on the latest state rather than a stale copy.
     */
    private val _uiState = MutableStateFlow(EditProfileUiState())
    val uiState: StateFlow<EditProfileUiState> = _uiState.asStateFlow()

    /**
     * Baseline for change detection. It stays null until the first successful load, and while it
     * is null checkForChanges reports no changes.
     */
    private var originalState: EditProfileUiState? = null

    /**
     * Loading starts as soon as the ViewModel is created, so the screen does not need to trigger
     * it.
     */
    init {
        loadUserInfo()
    }

    /**
     * 加载用户信息
     */
    fun loadUserInfo() {
        // Runs in viewModelScope, so the request is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            Log.d("EditProfileViewModel", "开始加载用户信息")
            _uiState.update { it.copy(isLoading = true) }

            try {
                val result = userRepository.getUserProfile()
                result.onSuccess { userInfo ->
                    Log.d("EditProfileViewModel", "成功获取用户信息: $userInfo")
                    Log.d("EditProfileViewModel", "用户手机号: ${userInfo.phone}")
                    Log.d("EditProfileViewModel", "用户昵称: ${userInfo.nickname}")

                    // Builds a fresh state instead of copying the old one. Any birthday, address,
                    // bio or error message from before therefore returns to the state's defaults.
                    // Null profile fields become empty strings, or gender 0, so the text fields
                    // never receive null.
                    val newState = EditProfileUiState(
                        userInfo = userInfo,
                        nickname = userInfo.nickname ?: "",
                        phone = userInfo.phone ?: "",
                        email = userInfo.email ?: "",
                        avatarUrl = userInfo.avatarUrl,
                        gender = userInfo.gender ?: 0
                    )

                    Log.d("EditProfileViewModel", "更新UI状态 - 手机号: ${newState.phone}")
                    Log.d("EditProfileViewModel", "更新UI状态 - 昵称: ${newState.nickname}")

                    // The baseline is set before the state is published, so later setters compare
                    // against exactly what was loaded.
                    originalState = newState
                    _uiState.update { newState }
                }.onFailure { error ->
                    Log.e("EditProfileViewModel", "获取用户信息失败", error)
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = "获取用户信息失败: ${error.message}"
                        )
                    }
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancellation stops the coroutine instead of showing up as a
                // load error in the UI.
                throw e
            } catch (e: Exception) {
                Log.e("EditProfileViewModel", "加载用户信息异常", e)
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        errorMessage = "获取用户信息失败: ${e.message}"
                    )
                }
            }
        }
    }

    /**
     * 更新昵称
     */
    fun updateNickname(nickname: String) {
        // The new value and the hasChanges flag are computed in one update. For example, typing a
        // nickname and then restoring the loaded one flips hasChanges back to false.
        _uiState.update {
            val newState = it.copy(nickname = nickname)
            newState.copy(hasChanges = checkForChanges(newState))
        }
    }

    /**
     * 更新邮箱
     */
    fun updateEmail(email: String) {
        _uiState.update {
            val newState = it.copy(email = email)
            newState.copy(hasChanges = checkForChanges(newState))
        }
    }

    /**
     * 更新手机号
     */
    fun updatePhone(phone: String) {
        _uiState.update {
            val newState = it.copy(phone = phone)
            newState.copy(hasChanges = checkForChanges(newState))
        }
    }

    /**
     * 更新头像
     */
    fun updateAvatar(uri: Uri) {
        Log.d("EditProfileViewModel", "更新头像URI: $uri")
        // The local Uri string is shown right away as a preview, and hasChanges is forced to true
        // without consulting the baseline.
        _uiState.update {
            it.copy(
                avatarUrl = uri.toString(),
                avatarUri = uri,
                hasChanges = true
            )
        }

        // 上传到服务器
        uploadAvatar(uri)
    }

    fun updateAvatarFromBitmap(bitmap: Bitmap) {
        Log.d("EditProfileViewModel", "更新头像从Bitmap")
        viewModelScope.launch {
            try {
                // 将 Bitmap 保存为本地文件
                val filename = "avatar_${System.currentTimeMillis()}.jpg"
                // The millisecond timestamp gives each saved avatar its own file name in the app
                // cache directory.
                val file = File(getApplication<Application>().cacheDir, filename)

                val outputStream = ByteArrayOutputStream()
                // Compresses to JPEG at quality 90 in memory, then writes the bytes out, so a
                // failure to compress or write is caught below and reported as an image error.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)
                val bytes = outputStream.toByteArray()

                FileOutputStream(file).use { fos ->
                    fos.write(bytes)
                }

                // 创建一个 URI
                val uri = Uri.fromFile(file)
                Log.d("EditProfileViewModel", "Bitmap保存成功，URI: $uri")

                updateAvatar(uri)

            } catch (e: Exception) {
                Log.e("EditProfileViewModel", "保存Bitmap失败", e)
                _uiState.update {
                    it.copy(errorMessage = "处理图片失败: ${e.message}")
                }
            }
        }
    }

    /**
     * 上传头像到服务器
     */
    private fun uploadAvatar(uri: Uri) {
        // Runs independently of saving. While isUploadingAvatar is true, avatarUrl still holds the
        // local Uri string.
        viewModelScope.launch {
            _uiState.update { it.copy(isUploadingAvatar = true) }
            Log.d("EditProfileViewModel", "开始上传头像到服务器: $uri")

            try {
                val result = userRepository.uploadAvatar(uri)
                result.onSuccess { newAvatarUrl ->
                    Log.d("EditProfileViewModel", "头像上传成功: $newAvatarUrl")
                    _uiState.update {
                        // Stays null if the profile never loaded. The returned URL is still stored
                        // in avatarUrl.
                        val updatedUserInfo = it.userInfo?.copy(avatarUrl = newAvatarUrl)
                        // Clearing avatarUri and setting the server URL means a later save sends
                        // this URL. hasChanges is then recomputed, so an upload that yields the
                        // original URL leaves no pending change.
                        val newState = it.copy(
                            userInfo = updatedUserInfo,
                            avatarUrl = newAvatarUrl,
                            avatarUri = null,
                            errorMessage = null,
                            isUploadingAvatar = false
                        )
                        // 更新hasChanges状态
                        newState.copy(hasChanges = checkForChanges(newState))
                    }
                }.onFailure { error ->
                    Log.e("EditProfileViewModel", "头像上传失败", error)
                    _uiState.update {
                        it.copy(
                            isUploadingAvatar = false,
                            errorMessage = "头像上传失败: ${error.message}"
                        )
                    }
                }
            } catch (e: Exception) {
                Log.e("EditProfileViewModel", "上传头像异常", e)
                _uiState.update {
                    it.copy(
                        isUploadingAvatar = false,
                        errorMessage = "上传头像失败: ${e.message}"
                    )
                }
            }
        }
    }

    /**
     * 更新性别
     */
    fun updateGender(gender: Int) {
        _uiState.update {
            val newState = it.copy(gender = gender)
            newState.copy(hasChanges = checkForChanges(newState))
        }
    }

    /**
     * 更新生日
     */
    fun updateBirthday(birthday: String) {
        _uiState.update {
            val newState = it.copy(birthday = birthday)
            newState.copy(hasChanges = checkForChanges(newState))
        }
    }

    /**
     * 更新地址
     */
    fun updateAddress(address: String) {
        _uiState.update {
            val newState = it.copy(address = address)
            newState.copy(hasChanges = checkForChanges(newState))
        }
    }

    /**
     * 更新个人简介
     */
    fun updateBio(bio: String) {
        _uiState.update {
            val newState = it.copy(bio = bio)
            newState.copy(hasChanges = checkForChanges(newState))
        }
    }

    /**
     * 保存用户信息
     */
    fun saveUserInfo() {
        // A snapshot taken before launching. Edits made after this call are not part of this save.
        val currentState = _uiState.value

        // 验证数据
        if (currentState.nickname.isBlank()) {
            _uiState.update { it.copy(errorMessage = "昵称不能为空") }
            return
        }

        if (currentState.email.isNotEmpty() && !isValidEmail(currentState.email)) {
            _uiState.update { it.copy(errorMessage = "邮箱格式不正确") }
            return
        }

        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }

            try {
                // Falls back to an empty UserInfo when no profile was loaded, so the save can
                // still build a request.
                val currentUserInfo = currentState.userInfo ?: UserInfo()

                // 检查头像是否已经是URL（上传成功后会更新avatarUrl）
                val isAvatarUrl = currentState.avatarUrl != null &&
                        currentState.avatarUrl.startsWith("http")

                // Blank email becomes null. Only nickname, email, avatar and gender from the form
                // are copied; every other field keeps the loaded value.
                val updatedUserInfo = currentUserInfo.copy(
                    nickname = currentState.nickname.takeIf { it.isNotBlank() },
                    email = currentState.email.takeIf { it.isNotBlank() },
                    // 使用上传后的URL，而不是本地URI
                    avatarUrl = if (isAvatarUrl) currentState.avatarUrl else currentUserInfo.avatarUrl,
                    gender = currentState.gender
                )

                Log.d("EditProfileViewModel", "准备保存的用户信息: $updatedUserInfo")

                val result = userRepository.updateUserProfile(updatedUserInfo)
                result.onSuccess { savedUserInfo ->
                    Log.d("EditProfileViewModel", "保存成功，更新后的用户信息: $savedUserInfo")

                    // 重新加载用户信息以确保数据同步
                    loadUserInfo()

                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            hasChanges = false
                        )
                    }
                    // Until the reload completes, the just-saved state serves as the baseline, so
                    // further edits are compared against it.
                    originalState = _uiState.value
                }.onFailure { error ->
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = "保存失败: ${error.message}"
                        )
                    }
                }
            } catch (e: Exception) {
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        errorMessage = "保存失败: ${e.message}"
                    )
                }
            }
        }
    }

    /**
     * 检查是否有变更
     */
    private fun checkForChanges(currentState: EditProfileUiState): Boolean {
        // With no baseline yet, for example before the first load succeeds, edits never mark the
        // form as changed.
        val original = originalState ?: return false

        return currentState.nickname != original.nickname ||
               currentState.email != original.email ||
               currentState.avatarUrl != original.avatarUrl ||
               currentState.gender != original.gender ||
               currentState.birthday != original.birthday ||
               currentState.bio != original.bio ||
               currentState.address != original.address
    }

    /**
     * 验证邮箱格式
     */
    private fun isValidEmail(email: String): Boolean {
        val emailRegex = "[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}"
        return email.matches(Regex(emailRegex))
    }
}
