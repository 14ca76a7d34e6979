package app.navigation

/**
 * The app's routes. Callers ask for a route as [route] (the pattern AppNavGraph registers), as
 * `route()`, or build a concrete one with `createRoute(...)` / `route(...)`. Literal routes that
 * callers build by hand (`order_photo/$id`, `order_tracking/$id`, `payment/...`, `settings/...`,
 * `wallet/...`) match these patterns.
 */
sealed class ChatRoutes(val route: String) {
    fun route(): String = route

    object Splash : ChatRoutes("splash")
    object Home : ChatRoutes("home")
    object Login : ChatRoutes("login")
    object Register : ChatRoutes("register")
    object Welcome : ChatRoutes("welcome")
    object Settings : ChatRoutes("settings")
    object SettingsMain : ChatRoutes("settings_main")
    object AddressMap : ChatRoutes("address_map")
    object AddressList : ChatRoutes("address_list")
    object AddressSelection : ChatRoutes("address_selection/{addressType}?currentAddress={currentAddress}")
    object CreateShipment : ChatRoutes("create_shipment")
    object Orders : ChatRoutes("orders")
    object MyOrders : ChatRoutes("my_orders")

    object OrderDetail : ChatRoutes("order_detail/{orderId}?autoTriggerPayment={autoTriggerPayment}&openAddFee={openAddFee}") {
        fun createRoute(orderId: String) = "order_detail/$orderId"
        fun route(orderId: String, autoTriggerPayment: Boolean = false) = "order_detail/$orderId?autoTriggerPayment=$autoTriggerPayment"
    }

    object OrderPhoto : ChatRoutes("order_photo/{orderId}")

    /** Live tracking of one order; reached by its id as text or as a number. */
    object Tracking : ChatRoutes("order_tracking/{orderId}") {
        fun createRoute(orderId: String, showDetails: Boolean = true) = "order_tracking/$orderId?showDetails=$showDetails"
        fun createRoute(orderId: Long) = createRoute(orderId.toString())
        fun route(orderId: String) = createRoute(orderId)
        fun route(orderId: Long) = createRoute(orderId)
    }

    /** The waiting-for-driver page of an order just placed. */
    object MyOrderDetail : ChatRoutes("order_details/{orderId}") {
        fun createRoute(orderId: String) = "order_details/$orderId"
    }

    object Receipt : ChatRoutes("receipt/{orderId}") {
        fun createRoute(orderId: Long) = "receipt/$orderId"
    }

    object PickupCode : ChatRoutes("pickup_code/{orderId}") {
        fun createRoute(orderId: String) = "pickup_code/$orderId"
    }

    object Pay : ChatRoutes("payment/{encodedArgs}")
    object PaymentRecords : ChatRoutes("payment_records")
    object Search : ChatRoutes("search")
    object Support : ChatRoutes("support")
    object Profile : ChatRoutes("profile")
    object ProfileTab : ChatRoutes("profile_tab")
    object EditProfile : ChatRoutes("settings/profile")
    object ChangePassword : ChatRoutes("settings/security")
    object Help : ChatRoutes("settings/help")
    object Coupons : ChatRoutes("coupons")
    object Favorites : ChatRoutes("favorites")
    object Reviews : ChatRoutes("reviews")
    object Refunds : ChatRoutes("refunds")
    object Feedback : ChatRoutes("feedback")
    object ChatList : ChatRoutes("chat_list")

    object Chat : ChatRoutes("chat/{chatType}/{targetId}/{orderNumber}") {
        fun createRoute(chatType: String, targetId: String, orderNumber: String) = "chat/$chatType/$targetId/$orderNumber"
        fun route(chatType: String, targetId: String, orderNumber: String) = createRoute(chatType, targetId, orderNumber)
    }

    object Debug : ChatRoutes("debug")
    object VoiceSettings : ChatRoutes("voice_settings")
    object VoiceTest : ChatRoutes("voice_test")
    object Notification : ChatRoutes("notification")
    object Wallet : ChatRoutes("wallet")
    object WalletSummary : ChatRoutes("wallet/set-password")
    object WalletDetail : ChatRoutes("wallet/transaction/{transactionId}")
    object WalletHistory : ChatRoutes("wallet/transactions")
    object Article : ChatRoutes("article")
    object About : ChatRoutes("about")

    /** Other names callers use for the same routes. */
    companion object {
        val HomeRoute get() = Home
        val LoginRoute get() = Login
        val AuthRouteProvider get() = Login
        val Addresses get() = AddressList
        val OrderDetailRoute get() = OrderDetail
        val OrderTracking get() = Tracking
        /** The order list's 查看详情: the order's detail page. */
        val Order get() = OrderDetail
        val OrderRoute get() = OrderDetail
        val OrderById get() = Tracking
        val OrderNumber get() = Tracking
        val OrderDetails get() = MyOrderDetail
        val Payment get() = Pay
        /** The profile's 支付与发票 link: the payment records page. */
        val PaymentAndInvoice get() = PaymentRecords
        /** Home's quick order: placing a shipment. */
        val Checkout get() = CreateShipment
    }
}

/** The route registry under the name the create-shipment and tab code use. */
object Screen {
    val AuthRouteProvider get() = ChatRoutes.AuthRouteProvider
    val Chat get() = ChatRoutes.Chat
    val Checkout get() = ChatRoutes.Checkout
    val CreateShipment get() = ChatRoutes.CreateShipment
    val Home get() = ChatRoutes.Home
    val OrderById get() = ChatRoutes.OrderById
    val OrderDetail get() = ChatRoutes.OrderDetail
    val OrderNumber get() = ChatRoutes.OrderNumber
    val OrderRoute get() = ChatRoutes.OrderRoute
    val OrderTracking get() = ChatRoutes.OrderTracking
    val Search get() = ChatRoutes.Search
    val Settings get() = ChatRoutes.Settings
    val Support get() = ChatRoutes.Support
}

/** The route registry under the name the login, payment and tracking destinations use. */
object ForgotPasswordStep {
    val Chat get() = ChatRoutes.Chat
    val OrderDetail get() = ChatRoutes.OrderDetail
    val Home get() = ChatRoutes.Home
    val Login get() = ChatRoutes.Login
    val OrderDetails get() = ChatRoutes.OrderDetails
    val OrderTracking get() = ChatRoutes.OrderTracking
    val Payment get() = ChatRoutes.Payment
    val Receipt get() = ChatRoutes.Receipt
    val Register get() = ChatRoutes.Register
    val Welcome get() = ChatRoutes.Welcome
}
