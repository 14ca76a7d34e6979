package com.sydetor.customer.ui.screen.profile

import android.net.Uri
import com.sydetor.customer.data.model.UserInfo

/**
 * 编辑资料页状态；avatarUri 是本地选中尚未上传的图片
 */
data class EditProfileUiState(
    val userInfo: UserInfo? = null,
    val nickname: String = "",
    val phone: String = "",
    val email: String = "",
    val avatarUrl: String? = null,
    val avatarUri: Uri? = null,
    val gender: Int = 0,
    val birthday: String = "",
    val bio: String = "",
    val address: String = "",
    val isLoading: Boolean = false,
    val isUploadingAvatar: Boolean = false,
    val hasChanges: Boolean = false,
    val errorMessage: String? = null
)
