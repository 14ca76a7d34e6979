/*
 * Registers the edit-profile destination and gives its screen a Hilt-provided ViewModel and a back
 * action that pops one level up through the shared NavHostController.
 */
package app.navigation

import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.sydetor.customer.ui.screen.profile.EditProfileScreen
import com.sydetor.customer.ui.screen.profile.EditProfileViewModel

/**
 * EditProfileRoute - 处理编辑个人资料页面的导航
 * 负责编辑资料页面的路由和导航逻辑
 */
class EditProfileRoute(private val navController: NavHostController) {
    
    /**
     * 注册编辑资料页面路由
     */
    fun register(navGraphBuilder: NavGraphBuilder) {
        navGraphBuilder.composable(ChatRoutes.EditProfile.route) {
            // 使用hiltViewModel函数创建EditProfileViewModel实例
            val editProfileViewModel: EditProfileViewModel = hiltViewModel()
            // Because the ViewModel is obtained inside the destination, Hilt scopes it to this
            // back stack entry, and it is cleared when navigateBack pops the entry.
            EditProfileScreen(
                viewModel = editProfileViewModel,
                onBack = remember(navController) { { navigateBack() } }
            )
        }
    }

    /**
     * 从编辑资料页面返回
     */
    fun navigateBack() {
        navController.navigateUp()
    }
}
