/*
 * Builds the app's navigation graph. The composable takes or creates a NavHostController and
 * registers the screens inside a single NavHost, which starts at the splash route unless a caller
 * passes another start. Most entries pass only the controller to a destination composable, and
 * that destination then moves on by route strings. Typed arguments are declared here, so
 * Navigation parses them before a destination runs. One MainViewModel is obtained before the
 * NavHost and shared by the home, register and debug entries, and two settings entries add
 * themselves to the graph through a register call.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import app.navigation.AboutSettingsRoute
import app.navigation.WalletDetailRoute
import app.navigation.WalletHistoryRoute
import com.sydetor.customer.ui.viewmodel.MainViewModel

/**
 * 导航图构建器，负责定义所有导航路由和目标可组合项
 *
 * @param navController 导航控制器实例
 * @param startDestination 起始路由
 */
@Composable
fun AppNavGraph(
    navController: NavHostController = rememberNavController(),
    startDestination: String = ChatRoutes.Splash.route,
) {
    // Obtained once, before the NavHost, so hiltViewModel resolves it against the
    // ViewModelStoreOwner that encloses the graph rather than any destination's back stack entry.
    // The same instance therefore outlives the individual screens and is handed to the home,
    // register and debug entries.
    val viewModel: MainViewModel = hiltViewModel()

    // Destinations are added in the order written, and the start destination must equal one of
    // these route strings or the graph cannot be built.
    NavHost(
        navController = navController,
        startDestination = startDestination,
    ) {
        composable(ChatRoutes.Splash.route) {
            SplashScreen(navController = navController)
        }

        composable(ChatRoutes.Home.route) {
            HomeDestination(
                navController = navController,
                viewModel = viewModel,
            )
        }

        composable(ChatRoutes.Login.route) {
            LoginDestination(navController = navController)
        }

        composable(ChatRoutes.Register.route) {
            // Receives the shared MainViewModel, so state it sets there is visible to the home and
            // debug entries, which hold the same instance.
            RegisterDestination(
                navController = navController,
                viewModel = viewModel,
            )
        }

        composable(ChatRoutes.Welcome.route) {
            ForgotPasswordDestination(navController = navController)
        }

        // 设置页面
        composable(ChatRoutes.Settings.route) {
            SettingsDestination(navController = navController)
        }

        // 地址地图选择页面
        composable(ChatRoutes.AddressMap.route) {
            AddressMapDestination(navController = navController)
        }

        composable(ChatRoutes.AddressList.route) {
            AddressListDestination(navController = navController)
        }

        // 地址新增/编辑页面
        composable(
            route = "address_edit/{addressId}",
            arguments =
                listOf(
                    navArgument("addressId") { type = NavType.LongType },
                ),
        ) {
            // The route literal declares addressId as a Long path segment, so a caller must build
            // something like address_edit/42. The value is not passed in the call, so the
            // destination has to read it from its back stack entry.
            AddressEditDestination(navController = navController)
        }

        // 地址选择页面
        composable(
            route = ChatRoutes.AddressSelection.route,
            arguments =
                listOf(
                    navArgument("addressType") { type = NavType.StringType },
                    navArgument("currentAddress") {
                        // Nullable with a null default, so currentAddress arrives as null when the
                        // caller supplies none. addressType has no default and stays required.
                        type = NavType.StringType
                        nullable = true
                        defaultValue = null
                    },
                ),
        ) {
            AddressSelectionDestination(navController = navController)
        }

        composable(ChatRoutes.CreateShipment.route) {
            CreateShipmentComposable(navController = navController)
        }

        // The path has no {type} placeholder, so type is never read from the URL and always holds
        // its default, origin. Its string type is inferred from that default. The destination
        // entry below works the same way, with the value destination.
        composable(
            route = "address_input/origin",
            arguments =
                listOf(
                    navArgument("type") { defaultValue = "origin" },
                ),
        ) {
            OriginAddressComposable(navController = navController)
        }

        composable(
            route = "address_input/destination",
            arguments =
                listOf(
                    navArgument("type") { defaultValue = "destination" },
                ),
        ) {
            DestinationAddressComposable(navController = navController)
        }

        // 订单列表页面
        composable(ChatRoutes.Orders.route) {
            OrderListRoute(navController = navController)
        }

        // 订单详情页面
        composable(
            route = ChatRoutes.OrderDetail.route,
            arguments =
                listOf(
                    navArgument("orderId") { type = NavType.StringType },
                    navArgument("autoTriggerPayment") {
                        // Both flags fall back to false when the navigating route does not set
                        // them, while orderId has no default and must always be present.
                        type = NavType.BoolType
                        defaultValue = false
                    },
                    navArgument("openAddFee") {
                        type = NavType.BoolType
                        defaultValue = false
                    },
                ),
        ) {
            OrderDetailRoute(navController = navController)
        }

        // 拍照页面
        composable(
            route = ChatRoutes.OrderPhoto.route,
            arguments =
                listOf(
                    navArgument("orderId") { type = NavType.StringType },
                ),
        ) {
            OrderPhotoRoute(navController = navController)
        }

        // 支付页面
        composable(
            route = ChatRoutes.Pay.route,
            arguments =
                listOf(
                    navArgument("encodedArgs") { type = NavType.StringType },
                ),
        ) {
            PaymentScreenDestination(navController = navController)
        }

        // 追踪页面
        composable(
            route = ChatRoutes.Tracking.route,
            arguments =
                listOf(
                    navArgument("orderId") { type = NavType.StringType },
                ),
        ) {
            TrackingScreenDestination(navController = navController)
        }

        composable(
            route = ChatRoutes.MyOrderDetail.route,
            arguments =
                listOf(
                    navArgument("orderId") { type = NavType.StringType },
                ),
        ) {
            OrderDetailsScreenDestination(navController = navController)
        }

        composable(ChatRoutes.MyOrders.route) {
            MyOrdersDestination(navController = navController)
        }

        composable(ChatRoutes.SettingsMain.route) {
            SettingsScreenDestination(navController = navController)
        }

        composable(ChatRoutes.ProfileTab.route) {
            ProfileNavComposable(navController = navController)
        }

        composable(ChatRoutes.Feedback.route) {
            FeedbackDestination(navController = navController)
        }

        // ==================== 聊天模块路由 ====================

        composable(ChatRoutes.ChatList.route) {
            ChatListRoute(navController = navController)
        }

        // All three chat arguments are required strings with no defaults. A route that lacks any
        // of them, for example one without orderNumber, does not resolve to this screen.
        composable(
            route = ChatRoutes.Chat.route,
            arguments =
                listOf(
                    navArgument("chatType") { type = NavType.StringType },
                    navArgument("targetId") { type = NavType.StringType },
                    navArgument("orderNumber") { type = NavType.StringType },
                ),
        ) {
            ChatScreenDestination(navController = navController)
        }

        composable(ChatRoutes.Debug.route) {
            DebugDestination(
                viewModel = viewModel,
                navController = navController,
            )
        }

        composable(ChatRoutes.VoiceSettings.route) {
            VoiceSettingsDestination(navController = navController)
        }

        composable(ChatRoutes.VoiceTest.route) {
            VoiceTestDestination(navController = navController)
        }

        composable(ChatRoutes.Notification.route) {
            NotificationDestination(navController = navController)
        }

        composable(ChatRoutes.PaymentRecords.route) {
            PaymentRecordsDestination(navController = navController)
        }

        // 退款/售后（我的）
        composable(ChatRoutes.Refunds.route) {
            // Built inline rather than through a destination wrapper. Back pops the stack, the
            // contact callback opens the help route, and the refund-detail callback passes its
            // value to OrderDetail.createRoute to reach the order detail entry declared above.
            app.refund.ui.RefundScreen(
                onBack = { navController.popBackStack() },
                onContactService = { navController.navigate(ChatRoutes.Help.route) },
                onRefundDetail = { navController.navigate(ChatRoutes.OrderDetail.createRoute(it)) },
            )
        }

        // 钱包
        composable(ChatRoutes.Wallet.route) {
            WalletDestination(navController = navController)
        }

        composable(ChatRoutes.WalletSummary.route) {
            WalletSummaryDestination(navController = navController)
        }

        composable(ChatRoutes.WalletDetail.route) {
            // Imported from this package and called positionally with only the controller, like
            // the history entry below.
            WalletDetailRoute(navController)
        }

        composable(ChatRoutes.WalletHistory.route) {
            WalletHistoryRoute(navController)
        }

        // These three wallet routes are plain literals with no ChatRoutes constant, so any
        // navigate call must use exactly these strings.
        composable("wallet/deposit") { com.sydetor.customer.ui.screen.wallet.WalletDepositScreen(navController) }
        composable("wallet/withdraw") { com.sydetor.customer.ui.screen.wallet.WalletWithdrawScreen(navController) }
        composable("wallet/help") { com.sydetor.customer.ui.screen.wallet.WalletHelpScreen(navController) }

        // ==================== Settings 子页面 ====================

        composable("settings/about") {
            // Registered apart from the ChatRoutes.About entry at the end of the graph; the two
            // are separate composable entries that show different composables.
            AboutSettingsRoute(navController)
        }

        // Instead of a composable block, this route object is handed the NavGraphBuilder through
        // register, so whatever it adds to the graph is defined in its own class and not here. The
        // change-password entry below is registered the same way.
        EditProfileRoute(navController).register(this)

        ChangePasswordRoute(navController).register(this)

        // The remaining settings sub-pages use literal settings/ paths, so every screen that
        // navigates to them must repeat the same strings exactly.
        composable("settings/notifications") {
            NotificationSettingsDestination(navController = navController)
        }

        composable("settings/language") {
            LanguageSettingsDestination(navController = navController)
        }

        composable("settings/map") {
            MapSettingsDestination(navController = navController)
        }

        composable("settings/storage") {
            StorageSettingsDestination(navController = navController)
        }

        composable("settings/privacy") {
            PrivacySettingsDestination(navController = navController)
        }

        composable("settings/login-history") {
            LoginLogDestination(navController = navController)
        }

        composable("settings/help") {
            HelpFeedbackDestination(navController = navController)
        }

        composable("settings/terms") {
            TermsDestination(navController = navController)
        }

        // ==================== 其他页面 ====================

        composable(ChatRoutes.Article.route) {
            // Receives only the controller; any article identity it needs does not come from an
            // argument declared in this graph.
            ArticleDestination(navController = navController)
        }

        composable(ChatRoutes.About.route) {
            AboutDestination(navController = navController)
        }
    }
}
