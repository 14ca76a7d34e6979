/*
 * Connects AppNavGraph's destination calls to the code that draws each screen. Each
 * AnimatedContentScope extension does one of three things: it invokes a destination class or
 * factory with this scope and the current entry; it calls a screen composable directly, passing
 * navController callbacks; or it starts an activity and pops its own route. The entry comes from
 * currentEntry, so these must be composed inside a NavHost destination. State is shared in two
 * places: ArticleDestination carries the help center's selected article to the article page, and
 * the address-selection page reuses the confirm handlers of the origin and destination address
 * composables.
 */
package app.navigation

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.navigation2.MainScreenWithNavigation
import com.google.gson.Gson
import com.sydetor.customer.data.model.AddressWithContact
import com.sydetor.customer.ui.screen.address.HuoLaLaStyleAddressScreen
import com.sydetor.customer.ui.screen.address.RouteEndpoint
import com.sydetor.customer.ui.screen.auth.ForgotPasswordScreen
import com.sydetor.customer.ui.screen.auth.RegisterScreen
import com.sydetor.customer.ui.address.AddressEditActivity
import com.sydetor.customer.ui.address.AddressListActivity
import com.sydetor.customer.ui.viewmodel.MainViewModel

/*
 * AppNavGraph calls each destination as a composable on its route's AnimatedContentScope
 * (`SplashScreen(navController = navController)`, ...). These join those calls to the destination
 * classes and factories that render the screens. Being extensions on the scope, they take
 * precedence there over constructors of the same name.
 */

/** The back-stack entry being composed: NavHost provides it as the view-model store owner. */
internal val currentEntry: NavBackStackEntry
    /**
     * The cast holds only inside a NavHost composable, where the view-model store owner is the
     * back-stack entry. If composed under any other owner, the `as` cast throws
     * ClassCastException.
     */
    @Composable get() = LocalViewModelStoreOwner.current as NavBackStackEntry

/**
 * A new SplashRoute is built on each composition and invoked with this scope and the entry.
 */
@Composable
fun AnimatedContentScope.SplashScreen(navController: NavHostController) =
    SplashRoute(navController).invoke(this, currentEntry)

/** The fuller of the two login variants; its MainViewModel is the activity's, as AppNavGraph's is. */
@Composable
fun AnimatedContentScope.LoginDestination(navController: NavHostController) =
    LoginScreenDestination(hiltViewModel<MainViewModel>(LocalContext.current as ComponentActivity), navController)
        .invoke(this, currentEntry)

/** Registering creates the account; the user then logs in on the login page it returns to. */
@Composable
fun AnimatedContentScope.RegisterDestination(navController: NavHostController, viewModel: MainViewModel) =
    RegisterScreen(onRegisterSuccess = { navController.popBackStack() }, onNavigateBack = { navController.popBackStack() })

/** The login page's "forgot password" link ([ChatRoutes.Welcome]); back to login either way. */
@Composable
fun AnimatedContentScope.ForgotPasswordDestination(navController: NavHostController) =
    ForgotPasswordScreen(onNavigateBack = { navController.popBackStack() }, onNavigateToLogin = { navController.popBackStack() })

/**
 * The package-qualified name selects the destination class. The plain name, inside this scope, is
 * this extension itself.
 */
@Composable
fun AnimatedContentScope.OrderListRoute(navController: NavHostController) =
    app.navigation.OrderListRoute(navController).invoke(this, currentEntry)

/**
 * This class is invoked with the entry only. run makes the new object the receiver of invoke.
 */
@Composable
fun AnimatedContentScope.OriginAddressComposable(navController: NavHostController) =
    app.navigation.OriginAddressComposable(navController).run { invoke(currentEntry) }

@Composable
fun AnimatedContentScope.DestinationAddressComposable(navController: NavHostController) =
    app.navigation.DestinationAddressComposable(navController).run { invoke(currentEntry) }

@Composable
fun AnimatedContentScope.OrderDetailRoute(navController: NavHostController) =
    app.navigation.OrderDetailRoute(navController).invoke(this, currentEntry)

@Composable
fun AnimatedContentScope.OrderPhotoRoute(navController: NavHostController) =
    app.navigation.OrderPhotoRoute(navController).invoke(this, currentEntry)

@Composable
fun AnimatedContentScope.TrackingScreenDestination(navController: NavHostController) =
    app.navigation.TrackingScreenDestination(navController).invoke(this, currentEntry)

@Composable
fun AnimatedContentScope.OrderDetailsScreenDestination(navController: NavHostController) =
    app.navigation.OrderDetailsScreenDestination(navController).invoke(this, currentEntry)

@Composable
fun AnimatedContentScope.CreateShipmentComposable(navController: NavHostController) =
    app.navigation.CreateShipmentComposable(navController).run { invoke(currentEntry) }

/**
 * Passes AppNavGraph's MainViewModel and the app-level navController to the tab screen, which
 * opens every page outside the tabs on that controller.
 */
@Composable
fun AnimatedContentScope.HomeDestination(navController: NavHostController, viewModel: MainViewModel) =
    MainScreenWithNavigation(navController, viewModel)

/** The address book's routes open its activities; the route itself leaves the back stack. */
@Composable
private fun ActivityDestination(navController: NavHostController, intent: (android.content.Context) -> Intent) {
    val context = LocalContext.current
    // LaunchedEffect(Unit) runs once while the entry is in composition, so recomposing does not
    // start the activity again. Popping straight after removes this route, leaving the previous
    // page under the activity.
    LaunchedEffect(Unit) {
        context.startActivity(intent(context))
        navController.popBackStack()
    }
}

@Composable
fun AnimatedContentScope.AddressListDestination(navController: NavHostController) =
    ActivityDestination(navController) { Intent(it, AddressListActivity::class.java) }

@Composable
fun AnimatedContentScope.AddressMapDestination(navController: NavHostController) =
    ActivityDestination(navController) { Intent(it, com.sydetor.customer.ui.map.MapPickerActivity::class.java) }

/**
 * The address page (AddressSelectionContent's screen) for the route's end, opened with the
 * route's current address; a confirmed address goes back as the address_input pages hand theirs.
 */
@Composable
fun AnimatedContentScope.AddressSelectionDestination(navController: NavHostController) {
    val args = currentEntry.arguments
    // Only the exact text DESTINATION selects the destination end. Anything else opens the origin
    // page, including a missing argument or "destination" in lower case.
    val destination = args?.getString("addressType") == "DESTINATION"
    // The page gets the parsed contact when currentAddress is present. Each confirmation builds a
    // fresh Origin or Destination composable just to call its confirm handler, which returns the
    // address.
    HuoLaLaStyleAddressScreen(
        addressType = if (destination) RouteEndpoint.DESTINATION else RouteEndpoint.ORIGIN,
        contact = args?.getString("currentAddress")?.let { Gson().fromJson(it, AddressWithContact::class.java) },
        onAddressSelected = { address ->
            if (destination) app.navigation.DestinationAddressComposable(navController).onDestinationAddressConfirmed(navController, address)
            else app.navigation.OriginAddressComposable(navController).onOriginAddressConfirmed(navController, address)
        },
        onNavigateBack = { navController.popBackStack() },
        viewModel = hiltViewModel(),
    )
}

@Composable
fun AnimatedContentScope.AddressEditDestination(navController: NavHostController) {
    // Bundle.getLong gives 0 when addressId is absent from an existing bundle. The -1 fallback
    // applies only when arguments itself is null.
    val addressId = currentEntry.arguments?.getLong("addressId") ?: -1L
    // The id travels to AddressEditActivity as EXTRA_ADDRESS_ID. The route is then popped like the
    // other activity routes.
    ActivityDestination(navController) { Intent(it, AddressEditActivity::class.java).putExtra(AddressEditActivity.EXTRA_ADDRESS_ID, addressId) }
}

/**
 * The trailing lambda receives the article the user taps in the help center.
 */
@Composable
fun AnimatedContentScope.HelpFeedbackDestination(navController: NavHostController) =
    app.help.HelpCenterScreen(onNavigateBack = { navController.popBackStack() }) { article ->
        ArticleDestination.selectArticle(article)
        // selectArticle must run before navigate, because the article route reads the selection
        // when it first composes.
        navController.navigate(ChatRoutes.Article.route)
    }

/**
 * Inside the body, ArticleDestination.selectedArticle refers to the object of that name, not to
 * this function.
 */
@Composable
fun AnimatedContentScope.ArticleDestination(navController: NavHostController) {
    // With no selected article the page draws nothing.
    ArticleDestination.selectedArticle?.let { article ->
        app.help.HelpDetailScreen(article) {
            navController.popBackStack()
            // Clearing the selection on back keeps it from outliving the page.
            ArticleDestination.clearSelectedArticle()
        }
    }
}

/** 服务协议: the user agreement and the privacy policy, one tab each; closing either goes back. */
@Composable
fun AnimatedContentScope.TermsDestination(navController: NavHostController) {
    // rememberSaveable keeps the chosen tab across recreation. It starts at 0, the user agreement.
    var tab by rememberSaveable { mutableIntStateOf(0) }
    Column(Modifier.fillMaxSize()) {
        TabRow(selectedTabIndex = tab) {
            // The tab index is the position in the list: 0 is 用户协议 and 1 is 隐私政策.
            listOf("用户协议", "隐私政策").forEachIndexed { i, title -> Tab(tab == i, { tab = i }, text = { Text(title) }) }
        }
        // The trailing Unit gives close the type () -> Unit instead of popBackStack's Boolean.
        val close = { navController.popBackStack(); Unit }
        // Both contents take the same two colour values and close, and return a composable applied
        // to the Column's scope. Any tab other than 0 shows the privacy policy.
        if (tab == 0) app.refund.ui.UserAgreementContent(0xFF1E88E5, 0xFF42A5F5, close)(this)
        else app.refund.ui.PrivacyPolicyContent(0xFF1E88E5, 0xFF42A5F5, close)(this)
    }
}

/**
 * This uses the about package's screen with its own entry-scoped view model. AboutSettingsRoute
 * below uses the settings package's AboutScreen, which takes navController.
 */
@Composable
fun AnimatedContentScope.AboutDestination(navController: NavHostController) =
    com.sydetor.customer.ui.screen.about.AboutScreen(onNavigateBack = { navController.popBackStack() }, viewModel = hiltViewModel())

@Composable
fun AnimatedContentScope.AboutSettingsRoute(navController: NavHostController) =
    com.sydetor.customer.ui.screen.settings.AboutScreen(navController, hiltViewModel())

/**
 * Parameters arrive with viewModel first, but debugDestination takes navController first.
 */
@Composable
fun AnimatedContentScope.DebugDestination(viewModel: MainViewModel, navController: NavHostController) =
    debugDestination(navController, viewModel)(this, currentEntry)

@Composable
fun AnimatedContentScope.SettingsScreenDestination(navController: NavHostController) =
    app.navigation.SettingsScreenDestination(navController).invoke(this, currentEntry)

/** ProfileScreen's 设置 ("settings") and SettingsMain are the same page. */
@Composable
fun AnimatedContentScope.SettingsDestination(navController: NavHostController) =
    SettingsScreenDestination(navController)

/**
 * This and NotificationSettingsDestination render the same factory. Both routes show one screen,
 * each with its own entry-scoped view model.
 */
@Composable
fun AnimatedContentScope.NotificationDestination(navController: NavHostController) =
    notificationSettingsDestination(navController)(this, currentEntry)

@Composable
fun AnimatedContentScope.NotificationSettingsDestination(navController: NavHostController) =
    notificationSettingsDestination(navController)(this, currentEntry)

@Composable
fun AnimatedContentScope.VoiceSettingsDestination(navController: NavHostController) =
    voiceSettingsDestination(navController)(this, currentEntry)

@Composable
fun AnimatedContentScope.VoiceTestDestination(navController: NavHostController) =
    voiceTestDestination(navController)(this, currentEntry)

@Composable
fun AnimatedContentScope.LoginLogDestination(navController: NavHostController) =
    com.sydetor.customer.ui.screen.settings.LoginHistoryScreen(onBack = { navController.popBackStack() })

@Composable
fun AnimatedContentScope.PrivacySettingsDestination(navController: NavHostController) =
    com.sydetor.customer.ui.screen.settings.PrivacySettingsScreen(onBack = { navController.popBackStack() })

@Composable
fun AnimatedContentScope.ChatScreenDestination(navController: NavHostController) =
    chatScreenDestination(navController)(this, currentEntry)

@Composable
fun AnimatedContentScope.PaymentScreenDestination(navController: NavHostController) =
    app.navigation.PaymentScreenDestination(navController).invoke(this, currentEntry)

@Composable
fun AnimatedContentScope.PaymentRecordsDestination(navController: NavHostController) =
    paymentRecordsDestination(navController)(this, currentEntry)

@Composable
fun AnimatedContentScope.WalletDestination(navController: NavHostController) =
    walletDestination(navController)(this, currentEntry)

@Composable
fun AnimatedContentScope.WalletSummaryDestination(navController: NavHostController) =
    walletSummaryDestination(navController)(this, currentEntry)

/**
 * The screen receives navController and opens transaction details itself.
 */
@Composable
fun AnimatedContentScope.WalletHistoryRoute(navController: NavHostController) =
    com.sydetor.customer.ui.screen.wallet.WalletTransactionsScreen(navController)

/**
 * transactionId arrives as a string, and anything missing or non-numeric becomes 0. For example,
 * "42" gives 42 and "abc" gives 0.
 */
@Composable
fun AnimatedContentScope.WalletDetailRoute(navController: NavHostController) =
    com.sydetor.customer.ui.screen.wallet.WalletTransactionDetailScreen(navController, currentEntry.arguments?.getString("transactionId")?.toLongOrNull() ?: 0L)

// ChatListRoute: the ChatListScreen call of its register, loading the list as the messages tab does
@Composable
fun AnimatedContentScope.ChatListRoute(navController: NavHostController) {
    val viewModel: com.sydetor.customer.ui.screen.chat.ChatListViewModel = hiltViewModel()
    // refreshConversations runs once when the entry enters composition, not on each recomposition.
    // The view model is scoped to this entry.
    LaunchedEffect(Unit) { viewModel.refreshConversations() }
    // onNavigateToChat builds the chat route from its three parts. For example, ("driver", "7",
    // "A1") becomes chat/driver/7/A1.
    com.sydetor.customer.ui.screen.chat.ChatListScreen(
        onBack = { navController.navigateUp() },
        onNavigateToChat = { chatType, targetId, orderNumber -> navController.navigate(ChatRoutes.Chat.createRoute(chatType, targetId, orderNumber)) },
        viewModel = viewModel,
    )
}
