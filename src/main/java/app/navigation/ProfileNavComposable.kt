/*
 * Registers the profile home destination and maps each of its menu actions to a navigation call on
 * one shared NavHostController. addProfileComposable builds the screen with a Hilt ViewModel and
 * passes one remembered lambda per entry. Each lambda calls a helper here that pushes a fixed
 * route, or calls navigateTo with a route string. Payment and change-password navigation catch and
 * print failures instead of letting them propagate. Login navigation also pops the back stack.
 */
package app.navigation

import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.sydetor.customer.ui.screen.profile.ProfileScreen
import com.sydetor.customer.ui.screen.profile.ProfileViewModel

/**
 * ProfileNavComposable - 我的页面导航可组合函数
 * 负责处理所有与个人中心相关的导航逻辑
 */
class ProfileNavComposable(private val navController: NavHostController) {
    
    // 导航到设置页面
    fun navigateToSettings() {
        // 导航到设置页
        navController.navigate(ChatRoutes.Settings.route)
    }
    
    // 导航到支付和发票页面
    fun navigateToPayment() {
        println("AppNavGraph: navigateToPaymentAndInvoice被调用")
        val targetRoute = ChatRoutes.PaymentAndInvoice
        println("AppNavGraph: 准备导航到路由: ${targetRoute.route}")
        // navigate throws when, for example, the route is not part of the graph. The exception is
        // printed with its stack trace and swallowed, so the tap does nothing rather than crash.
        try {
            navController.navigate(targetRoute.route)
            println("AppNavGraph: navController.navigate调用完成")
        } catch (e: Exception) {
            println("AppNavGraph: navController.navigate调用失败: ${e.message}")
            e.printStackTrace()
        }
    }
    
    // 导航到地址管理页
    fun navigateToAddresses() {
        // 导航到地址管理页
        navController.navigate(ChatRoutes.Addresses.route)
    }
    
    // 导航到钱包页
    fun navigateToWallet() {
        // 导航到钱包页
        navController.navigate(ChatRoutes.Wallet.route)
    }
    
    // 导航到帮助页
    fun navigateToHelp() {
        // 导航到帮助页
        navController.navigate(ChatRoutes.Help.route)
    }
    
    // 导航到优惠券页
    fun navigateToCoupons() {
        // 导航到优惠券页
        navController.navigate(ChatRoutes.Coupons.route)
    }
    
    // 导航到订单页
    fun navigateToOrders() {
        navController.navigate(ChatRoutes.Orders.route)
    }
    
    // 导航到收藏页
    fun navigateToFavorites() {
        // 导航到收藏页
        navController.navigate(ChatRoutes.Favorites.route)
    }
    
    // 导航到评价管理页
    fun navigateToReviews() {
        // 导航到评价管理页
        navController.navigate(ChatRoutes.Reviews.route)
    }
    
    // 导航到修改密码页
    fun navigateToChangePassword() {
        // 导航到修改密码页
        println("AppNavGraph: 导航到修改密码页面")
        // This uses the same guard as payment navigation: a failed navigate is logged and dropped,
        // and the success line prints only when navigate returns normally.
        try {
            navController.navigate(ChatRoutes.ChangePassword.route)
            println("AppNavGraph: 修改密码导航成功")
        } catch (e: Exception) {
            println("AppNavGraph: 修改密码导航失败: ${e.message}")
            e.printStackTrace()
        }
    }
    
    // 我的's menu pieces: 个人信息, 隐私设置, 通知管理, 语音设置 and 关于我们
    fun navigateTo(route: String) {
        // The route is passed unchecked, so callers must supply a string that matches a
        // destination in the graph. The profile screen uses it both with ChatRoutes values and
        // with literal settings paths.
        navController.navigate(route)
    }

    // 导航到登录页（退出登录后）
    fun navigateToLogin() {
        // 退出登录后回到登录页，弹出到 id 为 0 的目的地
        val target = ChatRoutes.Login.route
        // The popUpTo option is applied in the same navigate call, so the pop and the push of
        // Login happen as one back stack change.
        navController.navigate(target) {
            popUpTo(0)
        }
    }
    
    // 导航到退款页
    fun navigateToRefunds() {
        // 导航到退款/售后页
        navController.navigate(ChatRoutes.Refunds.route)
    }
    
    /**
     * Must be called on the builder of the graph that navController hosts, since every callback
     * here navigates through that controller.
     */
    fun addProfileComposable(navGraphBuilder: NavGraphBuilder) {
        // 个人中心主页面路由
        navGraphBuilder.composable(ChatRoutes.Profile.route) {
            val profileViewModel: ProfileViewModel = hiltViewModel()
            // Each callback is remembered with navController as its key, so the same lambda
            // instances reach ProfileScreen on every recomposition until the controller changes.
            ProfileScreen(
                viewModel = profileViewModel,
                onLoginClick = remember(navController) { { navigateToLogin() } },
                onOrdersClick = remember(navController) { { navigateToOrders() } },
                onChangePasswordClick = remember(navController) { { navigateToChangePassword() } },
                onCouponsClick = remember(navController) { { navigateToCoupons() } },
                onPaymentClick = remember(navController) { { navigateToPayment() } },
                onWalletClick = remember(navController) { { navigateToWallet() } },
                onRefundsClick = remember(navController) { { navigateToRefunds() } },
                onFavoritesClick = remember(navController) { { navigateToFavorites() } },
                onHelpClick = remember(navController) { { navigateToHelp() } },
                onSettingsClick = remember(navController) { { navigateToSettings() } },
                onAddressesClick = remember(navController) { { navigateToAddresses() } },
                onReviewClick = remember(navController) { { navigateToReviews() } },
                onEditProfileClick = remember(navController) { { navigateTo(ChatRoutes.EditProfile.route) } },
                onPrivacyClick = remember(navController) { { navigateTo("settings/privacy") } },
                onNotificationClick = remember(navController) { { navigateTo("settings/notifications") } },
                onVoiceClick = remember(navController) { { navigateTo(ChatRoutes.VoiceSettings.route) } },
                onAboutClick = remember(navController) { { navigateTo(ChatRoutes.About.route) } },
            )
        }
    }
}
