/*
 * Renders the greeting header in a lazy list item from the given user info, passing profile and
 * notification clicks straight to GreetingSection; the scope argument is unused.
 */
package com.sydetor.customer.ui.screen.home

import androidx.compose.runtime.Composable
import com.sydetor.customer.data.model.UserInfo

/**
 * 首页用户信息区域
 */
class UserHeaderItem(
    private val info: UserInfo,
    private val onProfileClick: () -> Unit,
    private val onNotificationClick: () -> Unit
) {
    @Composable
    operator fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope) {
        GreetingSection(
            userInfo = info,
            onProfileClick = onProfileClick,
            onNotificationClick = onNotificationClick
        )
    }
}
