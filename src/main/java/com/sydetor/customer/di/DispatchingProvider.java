/*
 * Bundles many small callbacks into one a_2 implementation. The constructor stores an integer kind
 * and two untyped values. invoke() switches on kind, casts first and second to the types that
 * case's target expects, forwards them to a static method elsewhere in the app and returns that
 * method's result. Nothing is checked at construction, so a kind paired with values of the wrong
 * types fails only when invoke() runs, with a ClassCastException. Kind 0 passes first and second,
 * in that order, to CoilModule.addAuthInterceptor.
 */
package com.sydetor.customer.di;

import O5.a_2;
import O5.l_2;
import O5.p_2;

import V.L1_2;

import Y.p0_2;
import Y.s1_2;

import android.app.Activity;
import android.content.Context;

import androidx.compose.ui.platform.e1_2;

import com.sydetor.customer.data.model.AddressWithContact;
import com.sydetor.customer.data.model.AddressWithCoordinates;
import com.sydetor.customer.data.model.PhotoDto;
import com.sydetor.customer.ui.map.AddressCardContent;
import com.sydetor.customer.ui.screen.about.AboutScreenKt.AboutContentLambda;
import com.sydetor.customer.ui.screen.about.AboutUsViewModel;
import com.sydetor.customer.ui.screen.about.UpdateInfo;
import com.sydetor.customer.ui.screen.address.AddressScreenKt.AddressSheetContent;
import com.sydetor.customer.ui.screen.auth.ForgotPasswordScreenKt;
import com.sydetor.customer.ui.screen.auth.ForgotPasswordViewModel;
import com.sydetor.customer.ui.screen.auth.RegisterScreenKt;
import com.sydetor.customer.ui.screen.auth.RegisterViewModel;
import com.sydetor.customer.ui.screen.chat.ChatListItems;
import com.sydetor.customer.ui.screen.chat.ChatListScreenKt;
import com.sydetor.customer.ui.screen.chat.ChatTopBar;
import com.sydetor.customer.ui.screen.chat.QuickCategory;
import com.sydetor.customer.ui.screen.chat.ChatReportKt.ReportReasonItem;
import com.sydetor.customer.ui.screen.home.HomeScreenKt;
import com.sydetor.customer.ui.screen.order.CallingDriverScreenKt;
import com.sydetor.customer.ui.screen.order.OrderTab;
import com.sydetor.customer.ui.screen.order.OrderScreenKt.OrderItemsContent;
import com.sydetor.customer.ui.screen.payment.PaymentScreenKt;
import com.sydetor.customer.ui.screen.payment.PaymentViewModel;
import com.sydetor.customer.ui.screen.profile.EditProfileScreenKt.BirthDateField;
import com.sydetor.customer.ui.screen.profile.ProfileActions;
import com.sydetor.customer.ui.screen.profile.ProfileMenuItem;
import com.sydetor.customer.ui.screen.profile.ProfileScreenKt.ClickableItemsCard;
import com.sydetor.customer.ui.screen.settings.AboutSettingsContent;
import com.sydetor.customer.ui.screen.settings.SettingsViewModel;
import com.sydetor.customer.ui.screen.shipment.AddressPickerScreenKt;
import com.sydetor.customer.ui.screen.tracking.PlaybackControlsItem;
import com.sydetor.customer.ui.screen.tracking.PremiumOrderTrackingScreenKt;
import com.sydetor.customer.ui.screen.wallet.WalletScreenKt;
import com.sydetor.customer.ui.screen.wallet.WalletViewModel;
import com.sydetor.customer.ui.viewmodel.CallingDriverViewModel;
import com.sydetor.customer.ui.viewmodel.TrajectoryViewModel;
import com.sydetor.customer.util.NetworkStateMonitor;
import com.sydetor.customer.util.NetworkStateMonitor.NetworkStateProducer;
import com.sydetor.customer.util.NetworkStateMonitor.NetworkStateProducer.ConnectivityCallback;

import app.refund.ui.PhotoGalleryKt.PhotoCardContent;

// Runs one of several parameterless callbacks, chosen by kind, with the two captured values.
public final class DispatchingProvider implements a_2 { public final int kind; public final Object first; public final Object second; public DispatchingProvider(int kind, Object first, Object second) { this.kind = kind; this.first = first; this.second = second; } @Override public final Object invoke() { switch (kind) { case 0: return com.sydetor.customer.di.CoilModule.addAuthInterceptor((okhttp3.z_2) first, (com.sydetor.customer.data.local.TokenManager) second);
            // Kind 1 expects the l_2 value in first and the AddressWithCoordinates in second, and
            // the callee takes them in that order.
            case 1: {
                final AddressWithCoordinates address = (AddressWithCoordinates) second;
                return AddressCardContent.selectAddress((l_2) first, address);
            }
            // Kind 2 passes the UpdateInfo in first before the a_2 in second, matching the
            // constructor order.
            case 2: {
                final UpdateInfo update = (UpdateInfo) first;
                return com.sydetor.customer.ui.screen.about.AboutScreenKt.updateDialogDismiss(update, (a_2) second); }
            // Kind 3 pairs an AboutUsViewModel in first with a p0_2 in second.
            case 3: { AboutUsViewModel viewModel = (AboutUsViewModel) first; p0_2 isCheckingUpdate = (p0_2) second; return AboutContentLambda.checkUpdateCallback(viewModel, isCheckingUpdate); }
            // Kind 4 expects an e1_2 in first and a p0_2 in second.
            case 4: { final e1_2 focusManager = (e1_2) first; final p0_2 isVisible = (p0_2) second; return AddressSheetContent.dismissFormAction(focusManager, isVisible); }
            // Kind 5 expects a ForgotPasswordViewModel first and an a_2 second; a mismatch
            // surfaces only when the callback fires.
            case 5: {final ForgotPasswordViewModel viewModel = (ForgotPasswordViewModel) first;
            final a_2 onNavigateToLogin = (a_2) second; return ForgotPasswordScreenKt.dismissSuccessDialogAndNavigate(viewModel, onNavigateToLogin); }
            // Kind 6 forwards the RegisterViewModel and the a_2 callback in constructor order.
            case 6: {
                RegisterViewModel viewModel = (RegisterViewModel) first;
                a_2 onRegisterSuccess = (a_2) second;
                return RegisterScreenKt.onRegisterClick(viewModel, onRegisterSuccess);
            }
            // Kind 7 casts second before first in the source, but still passes first as the
            // callee's first argument.
            case 7: { QuickCategory category = (QuickCategory) second; return ChatListScreenKt.onQuickCategoryClick((l_2) first, category); }
            // Kind 8 swaps the order: the constructor receives the message as first and the
            // Context as second, while showToast takes the Context first.
            case 8: { String message = (String) first;
            Context context = (Context) second; return ChatTopBar.showToast(context, message); }
            // Kind 9 also swaps: first holds the ReportReasonItem, yet selectMessage receives the
            // p0_2 from second as its first argument.
            case 9: { ReportReasonItem reason = (ReportReasonItem) first; p0_2 selectedReason = (p0_2) second; return ChatListItems.selectMessage(selectedReason, reason); }
            // Kind 10 expects a String route in first; a null first passes the cast unchanged and
            // reaches the callee as null.
            case 10: {
                final String route = (String) first;
                final a_2 onNavigate = (a_2) second;
                return HomeScreenKt.bridgeModernStatCardClick(route, onNavigate);
            }
            // Kind 11 pairs a CallingDriverViewModel with a p0_2.
            case 11: {
                final CallingDriverViewModel viewModel = (CallingDriverViewModel) first;
                final p0_2 errorMessage = (p0_2) second;
                return CallingDriverScreenKt.cancelOrderDefault(viewModel, errorMessage);
            }
            // Kind 12 takes the l_2 in first and the OrderTab in second, in callee order.
            case 12: {final l_2 onTabSelected = (l_2) first;
            final OrderTab tab = (OrderTab) second;
            return OrderItemsContent.invokeLambda(onTabSelected, tab); }
            // Kinds 13 and 14 both take a PaymentViewModel in first, and only the kind chooses
            // between them. Here second must be an Activity.
            case 13: {final PaymentViewModel viewModel = (PaymentViewModel) first;
            final Activity activity = (Activity) second; return PaymentScreenKt.startPaymentFromActivity(viewModel, activity); }
            // For kind 14, second must be an a_2 callback instead of an Activity.
            case 14: {final PaymentViewModel viewModel = (PaymentViewModel) first;
            final a_2 callback = (a_2) second; return PaymentScreenKt.clearStatusThen(viewModel, callback); }
            // Kind 15 casts first to b_2 from package e, and second to a p0_2.
            case 15: {final e.b_2 launcher = (e.b_2) first;
            final p0_2 tempUri = (p0_2) second; return ProfileActions.requestCameraPermission(launcher, tempUri); }
            // Kind 16 expects an L1_2 in first and an l_2 in second.
            case 16: {final L1_2 datePickerState = (L1_2) first;
             final l_2 onValueChange = (l_2) second; return BirthDateField.formatEpochDate(datePickerState, onValueChange); }
            // Kind 17 passes the l_2 and the ProfileMenuItem in constructor order.
            case 17: {final l_2 onNavigateTo = (l_2) first;
            final ProfileMenuItem item = (ProfileMenuItem) second; return ClickableItemsCard.dispatchItemClick(onNavigateTo, item); }
            // Kind 18 pairs a SettingsViewModel with a Context.
            case 18: {final SettingsViewModel viewModel = (SettingsViewModel) first;
            final Context context = (Context) second; return AboutSettingsContent.rateApp(viewModel, context); }
            // Kind 19 takes the AddressWithContact first and the a_2 second.
            case 19: {final AddressWithContact item = (AddressWithContact) first;
            final a_2 onClick = (a_2) second; return AddressPickerScreenKt.invokeAddressBookItemClick(item, onClick); }
            // Kinds 20 and 21 both call PremiumOrderTrackingScreenKt, but second must be a Context
            // for 20 and a p_2 for 21, while first is a p0_2 in both.
            case 20: {final p0_2 phoneState = (p0_2) first;
            final Context context = (Context) second; return PremiumOrderTrackingScreenKt.dialDriver(phoneState, context); }
            case 21: {final p0_2 selectedRoute = (p0_2) first;
             final p_2 onCameraMoved = (p_2) second; return PremiumOrderTrackingScreenKt.onRouteSelected(selectedRoute, onCameraMoved); }
            // Kind 22 expects an s1_2 in second, not the p0_2 that most other cases use.
            case 22: {final TrajectoryViewModel vm = (TrajectoryViewModel) first;
            final s1_2 isFollowingMode = (s1_2) second; return PlaybackControlsItem.createPlaybackToggle(vm, isFollowingMode); }
            // Kind 23 pairs a WalletViewModel with a p0_2.
            case 23: {final WalletViewModel viewModel = (WalletViewModel) first;
            final p0_2 errorMessage = (p0_2) second; return WalletScreenKt.onRefreshClick(viewModel, errorMessage); }
            case 24: {
                // Kind 24 takes the PhotoDto first and the l_2 second.
                final PhotoDto photo = (PhotoDto) first;
                final l_2 onPlayVideo = (l_2) second;
                return PhotoCardContent.onPhotoClickAction(photo, onPlayVideo);
            }
            // Every kind not matched above, including 25 and negative values, lands here. An
            // out-of-range kind is therefore not rejected: it runs this call and casts first and
            // second to NetworkStateMonitor and ConnectivityCallback.
            default: {
                final NetworkStateMonitor networkStateMonitor = (NetworkStateMonitor) first;
                final ConnectivityCallback connectivityCallback = (ConnectivityCallback) second;
                return NetworkStateProducer.unregisterCallback(networkStateMonitor, connectivityCallback); }
        } } }
