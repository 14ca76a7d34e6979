/*
 * Decides at creation whether a usable stored login exists: init launches one check in
 * viewModelScope and publishes the result through a StateFlow that starts at null.
 */
package com.sydetor.customer.ui.screen.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydetor.customer.data.local.TokenManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 启动页：检查本地是否有有效登录凭证，决定进入主页还是登录页
 */
@HiltViewModel
class SplashViewModel @Inject constructor(
    private val tokenManager: TokenManager
) : ViewModel() {

    // null 表示仍在检查
    private val _isLoggedIn = MutableStateFlow<Boolean?>(null)
    val isLoggedIn: StateFlow<Boolean?> = _isLoggedIn.asStateFlow()

    init {
        viewModelScope.launch {
            // A thrown exception counts as not logged in, so the splash routes to login instead of
            // staying on null.
            _isLoggedIn.value = try {
                tokenManager.isTokenValid()
            } catch (e: Exception) {
                false
            }
        }
    }
}
