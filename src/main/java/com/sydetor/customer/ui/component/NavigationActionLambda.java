/*
 * Routes a two-argument composable call to one of seventeen screen lambdas, spread across the
 * login, chat, home, order, settings, address picker, tracking, wallet, refund and help screens.
 * Each instance holds two untyped values, subject and argument, plus an int. The index fixed at
 * construction picks the target. Every target receives the same trailing three values: the stored
 * int, the composer from the first argument and the int from the second.
 */
package com.sydetor.customer.ui.component;

import android.net.Uri;

import com.baidu.mapapi.model.LatLng;
import com.sydetor.customer.data.model.AddressWithContact;
import com.sydetor.customer.data.model.TrajectoryData;
import com.sydetor.customer.data.model.TransactionItem;
import com.sydetor.customer.domain.model.ChatConversation;
import com.sydetor.customer.ui.screen.auth.LoginScreenKt;
import com.sydetor.customer.ui.screen.auth.LoginUiState;
import com.sydetor.customer.ui.screen.chat.ChatListScreenKt;
import com.sydetor.customer.ui.screen.home.HomeScreenKt;
import com.sydetor.customer.ui.screen.home.ShippingOption;
import com.sydetor.customer.ui.screen.order.AdditionalFeeBottomSheetKt;
import com.sydetor.customer.ui.screen.order.OrderDetailComponents;
import com.sydetor.customer.ui.screen.order.OrderDetailScreenKt;
import com.sydetor.customer.ui.screen.settings.SettingsPlaceholderScreenKt;
import com.sydetor.customer.ui.screen.settings.SettingsScreenKt;
import com.sydetor.customer.ui.screen.settings.UserInfo2;
import com.sydetor.customer.ui.screen.shipment.AddressInputMode;
import com.sydetor.customer.ui.screen.shipment.AddressPickerScreenKt;
import com.sydetor.customer.ui.screen.tracking.TrackingScreenKt;
import com.sydetor.customer.ui.screen.tracking.TrajectoryScreenKt;
import com.sydetor.customer.ui.screen.wallet.WalletScreenKt;
import com.sydetor.customer.ui.viewmodel.DriverInfo2;

import functions.Function0;
import functions.Function1;
import functions.Function2;

import graphics.StateHolder;

import app.help.HelpCategory;
import app.help.HelpCenterScreenKt;

import app.refund.ui.CancelOrderDialogKt;

import runtime.Composer;

import java.util.List;

public final class NavigationActionLambda implements Function2 {
    public final int index;
    /**
     * Must match the first parameter type of the chosen case, for example ErrorType for index 0,
     * or LatLng for 11 and 12. A mismatch surfaces as a ClassCastException only when invoke runs,
     * not at construction.
     */
    public final Object subject;
    /**
     * Usually a callback (Function0, Function1 or Function2), but plain data for some cases: a
     * List for 5, a String for 6 and a DriverInfo2 for 12.
     */
    public final Object argument;
    public final int endOffset;

    /**
     * The first int becomes endOffset and the second becomes the selector. For example, new
     * NavigationActionLambda(5, 0, e, f) stores endOffset 5 and restarts ErrorState.
     */
    public NavigationActionLambda(int i, int i2, Object obj, Object obj2) {
        this.index = i2;
        this.subject = obj;
        this.argument = obj2;
        this.endOffset = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Indexes 0 to 15 are matched explicitly. Index 16 and any value outside that range,
        // including negative values, fall through to the help center category card.
        switch (this.index) {
            case 0:
                return ErrorStateKt.restartErrorState((ErrorType) this.subject, (Function0) this.argument, this.endOffset, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return LoginScreenKt.loginModeSelectionCardContent$lambda$20$2((LoginUiState) this.subject, (Function1) this.argument, this.endOffset, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                return ChatListScreenKt.ConversationItemAt$lambda$16((ChatConversation) this.subject, (Function0) this.argument, this.endOffset, (Composer) obj, ((Integer) obj2).intValue());
            case 3:
                return HomeScreenKt.bridgeShippingOption$lambda$10((ShippingOption) this.subject, (Function0) this.argument, this.endOffset, (Composer) obj, ((Integer) obj2).intValue());
            case 4:
                return AdditionalFeeBottomSheetKt.showPhotoPreview$lambda$36((Uri) this.subject, (Function0) this.argument, this.endOffset, (Composer) obj, ((Integer) obj2).intValue());
            case 5:
                return OrderDetailScreenKt.priceItemCard$lambda$59((String) this.subject, (List) this.argument, this.endOffset, (Composer) obj, ((Integer) obj2).intValue());
            case 6:
                // Case 6 carries a StateHolder as subject and a String as argument, unlike the
                // neighbouring cases, whose argument is a callback.
                return OrderDetailComponents.vehicleInfoChipItem$lambda$16((StateHolder) this.subject, (String) this.argument, this.endOffset, (Composer) obj, ((Integer) obj2).intValue());
            case 7:
                // Case 7 expects a value of type androidx.navigation.h_2 as its argument.
                return SettingsPlaceholderScreenKt.SettingsPlaceholderScreen$lambda$48$lambda$47((String) this.subject, (androidx.navigation.h_2) this.argument, this.endOffset, (Composer) obj, ((Integer) obj2).intValue());
            case 8:
                return SettingsScreenKt.userProfileCard$lambda$8$lambda$7((UserInfo2) this.subject, (Function0) this.argument, this.endOffset, (Composer) obj, ((Integer) obj2).intValue());
            case 9:
                // Cases 9 and 10 both call into AddressPickerScreenKt, and cases 11 and 12 both
                // call into TrackingScreenKt, each reaching a different lambda.
                return AddressPickerScreenKt.selectionModeToggleWithFlags$lambda$16((AddressInputMode) this.subject, (Function1) this.argument, this.endOffset, (Composer) obj, ((Integer) obj2).intValue());
            case 10:
                return AddressPickerScreenKt.addressBookItemWithFlags$lambda$28((AddressWithContact) this.subject, (Function0) this.argument, this.endOffset, (Composer) obj, ((Integer) obj2).intValue());
            case 11:
                return TrackingScreenKt.RouteMapCardEntry$lambda$30$lambda$29((LatLng) this.subject, (Function2) this.argument, this.endOffset, (Composer) obj, ((Integer) obj2).intValue());
            case 12:
                return TrackingScreenKt.DriverLocationInfoCardEntry$lambda$30((LatLng) this.subject, (DriverInfo2) this.argument, this.endOffset, (Composer) obj, ((Integer) obj2).intValue());
            case 13:
                return TrajectoryScreenKt.showMapCard$lambda$21((TrajectoryData) this.subject, (Function2) this.argument, this.endOffset, (Composer) obj, ((Integer) obj2).intValue());
            case 14:
                return WalletScreenKt.transactionItemCard$lambda$20((TransactionItem) this.subject, (Function0) this.argument, this.endOffset, (Composer) obj, ((Integer) obj2).intValue());
            case 15:
                return CancelOrderDialogKt.invokeCancelReasonSelector$lambda$36((String) this.subject, (Function1) this.argument, this.endOffset, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return HelpCenterScreenKt.categoryCardEntry$lambda$24((HelpCategory) this.subject, (Function0) this.argument, this.endOffset, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
