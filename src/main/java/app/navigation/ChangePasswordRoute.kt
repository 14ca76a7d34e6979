/*
 * Registers the change-password destination on a graph being built and wires its back action to
 * the shared NavHostController, so leaving the screen pops one level up. The screen's ViewModel
 * comes from Hilt.
 */
package app.navigation

import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.sydetor.customer.ui.screen.profile.ChangePasswordScreen
import com.sydetor.customer.ui.screen.profile.ChangePasswordViewModel

/**
 * ChangePasswordRoute - 处理修改密码页面的导航
 * 负责修改密码页面的路由和导航逻辑
 */
class ChangePasswordRoute(private val navController: NavHostController) {
    
    /**
     * 注册修改密码页面路由
     */
    fun register(navGraphBuilder: NavGraphBuilder) {
        navGraphBuilder.composable(ChatRoutes.ChangePassword.route) {
            // 使用hiltViewModel函数创建ChangePasswordViewModel实例
            val changePasswordViewModel: ChangePasswordViewModel = hiltViewModel()
            // Because remember is keyed on navController, one onBack lambda survives
            // recompositions, and a new one is built only when the controller instance changes.
            ChangePasswordScreen(
                viewModel = changePasswordViewModel,
                onBack = remember(navController) { { navigateBack() } }
            )
        }
    }

    /**
     * 从修改密码页面返回
     */
    fun navigateBack() {
        navController.navigateUp()
    }
}
