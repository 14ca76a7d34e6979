/*
 * Carries one of eighteen composable calls as a two-argument object. The constructor captures
 * three values, a case number and an int of flags. invoke(composer, changed) casts the composer to
 * k_2, unboxes changed as an Integer, casts the three slots to the types its case expects and
 * forwards everything to a static screen function. Every case passes flags fourth, the composer
 * fifth and changed sixth, so the target gets both the flags captured at construction and the mask
 * given at call time. Case 0 renders the debug screen; the others cover map, address, home, order,
 * profile, settings, voice test, photo, permission, privacy and driver-accepted screens.
 */
package com.sydetor.customer.debug;

import D5.n_2;
import O5.a_2;
import O5.l_2;
import O5.p_2;
import O5.q_2;
import Y.k_2;

import android.net.Uri;

import app.order.ui.DriverAcceptedDialogKt;
import app.order.ui.DriverAcceptedEvent;
import app.refund.ui.MapPinType;
import app.refund.ui.PermissionDialogsKt;
import app.refund.ui.PhotoViewerKt;
import app.refund.ui.PrivacyDialogs;

import com.sydetor.customer.data.model.AddressWithContact;
import com.sydetor.customer.domain.model.Order;
import com.sydetor.customer.push.PushServiceCoordinator;
import com.sydetor.customer.service.ConnectionState;
import com.sydetor.customer.service.HiveMqttCustomerService;
import com.sydetor.customer.ui.map.MapPickerViewModel;
import com.sydetor.customer.ui.map.MapScreensKt;
import com.sydetor.customer.ui.screen.address.AddressListKt;
import com.sydetor.customer.ui.screen.auth.RegisterScreenKt;
import com.sydetor.customer.ui.screen.auth.RegisterViewModel;
import com.sydetor.customer.ui.screen.home.HomeScreenKt;
import com.sydetor.customer.ui.screen.order.AdditionalFeeBottomSheetKt;
import com.sydetor.customer.ui.screen.order.OrderDetailComponents;
import com.sydetor.customer.ui.screen.profile.EditProfileScreenKt;
import com.sydetor.customer.ui.screen.profile.EditProfileUiState;
import com.sydetor.customer.ui.screen.settings.PhoneVisibility;
import com.sydetor.customer.ui.screen.settings.PrivacySettingsScreenKt;
import com.sydetor.customer.ui.screen.shipment.AddressPickerScreenKt;
import com.sydetor.customer.ui.screen.shipment.AddressPickerUiState;
import com.sydetor.customer.ui.screen.voice.VoiceTestScreenKt2;

import java.util.List;

public final class LambdaDispatcher implements p_2 {
    /**
     * Picks the target: 0 to 16 are listed, and any other value reaches the driver-accepted
     * default.
     */
    public final int caseIndex;
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Forwarded untouched as the target's fourth argument; this class never reads it for anything
     * else.
     */
    public final int flags;

    /**
     * flags comes first and caseIndex second, the reverse of the field order. For example, new
     * LambdaDispatcher(5, 0, service, coordinator, test).invoke(composer, 3) calls
     * showDebugScreen(service, coordinator, test, 5, composer, 3).
     */
    public LambdaDispatcher(int flags, int caseIndex, Object first, Object second, Object third) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Every branch casts composer and unboxes changed before calling. A null changed throws
        // NullPointerException and a non-Integer throws ClassCastException, both before the target
        // is reached.
        switch (caseIndex) {
            case 0:
                k_2 composerArg = (k_2) composer;
                int changedArg = (Integer) changed;
                MqttIntegrationTest test = (MqttIntegrationTest) third;
                int debugFlags = flags;
                return DebugScreenKt.showDebugScreen(
                        (HiveMqttCustomerService) first,
                        (PushServiceCoordinator) second,
                        test,
                        debugFlags,
                        composerArg,
                        changedArg
                );
            case 1:
                composerArg = (k_2) composer;
                changedArg = (Integer) changed;
                a_2 pickerAction = (a_2) third;
                int pickerFlags = flags;
                // Second is cast to l_2 and third to a_2, so the callback and the action must not
                // be swapped at construction.
                return MapScreensKt.MapPickerScreen(
                        (MapPickerViewModel) first,
                        (l_2) second,
                        pickerAction,
                        pickerFlags,
                        composerArg,
                        changedArg
                );
            case 2:
                composerArg = (k_2) composer;
                changedArg = (Integer) changed;
                a_2 addressAction = (a_2) third;
                int addressFlags = flags;
                // Second and third are both cast to a_2, so swapping them at construction still
                // runs but hands each action to the other parameter; cases 3, 6, 8 and 16 share
                // this risk.
                return AddressListKt.showAddressItem(
                        (AddressWithContact) first,
                        (a_2) second,
                        addressAction,
                        addressFlags,
                        composerArg,
                        changedArg
                );
            case 3:
                composerArg = (k_2) composer;
                changedArg = (Integer) changed;
                a_2 registerAction = (a_2) third;
                int registerFlags = flags;
                return RegisterScreenKt.updateRegisterScreen(
                        (RegisterViewModel) first,
                        (a_2) second,
                        registerAction,
                        registerFlags,
                        composerArg,
                        changedArg
                );
            case 4:
                composerArg = (k_2) composer;
                changedArg = (Integer) changed;
                // Unlike its neighbours, this case casts all three slots into locals before the
                // call; the list, the a_2 action and the l_2 callback go in slot order.
                List recentOrders = (List) first;
                a_2 recentOrdersAction = (a_2) second;
                l_2 onOrderSelected = (l_2) third;
                int recentOrdersFlags = flags;
                return HomeScreenKt.bridgeRecentOrders(recentOrders, recentOrdersAction, onOrderSelected, recentOrdersFlags, composerArg, changedArg);
            case 5:
                composerArg = (k_2) composer;
                changedArg = (Integer) changed;
                a_2 alertAction = (a_2) third;
                int alertFlags = flags;
                // First is a ConnectionState and second a String; the a_2 in third is the only
                // action passed.
                return HomeScreenKt.bridgeWebSocketAlert(
                        (ConnectionState) first,
                        (String) second,
                        alertAction,
                        alertFlags,
                        composerArg,
                        changedArg
                );
            case 6:
                composerArg = (k_2) composer;
                changedArg = (Integer) changed;
                a_2 thumbnailAction = (a_2) third;
                int thumbnailFlags = flags;
                return AdditionalFeeBottomSheetKt.evidenceThumbnailSlot(
                        (Uri) first,
                        (a_2) second,
                        thumbnailAction,
                        thumbnailFlags,
                        composerArg,
                        changedArg
                );
            case 7:
                composerArg = (k_2) composer;
                changedArg = (Integer) changed;
                // All three slots are Strings here, so only their position at construction tells
                // them apart.
                String dimensionLabel = (String) third;
                int dimensionFlags = flags;
                return OrderDetailComponents.dimensionItem(
                        (String) first,
                        (String) second,
                        dimensionLabel,
                        dimensionFlags,
                        composerArg,
                        changedArg
                );
            case 8:
                composerArg = (k_2) composer;
                changedArg = (Integer) changed;
                a_2 cancelAction = (a_2) third;
                int cancelFlags = flags;
                return OrderDetailComponents.cancelDialog(
                        (Order) first,
                        (a_2) second,
                        cancelAction,
                        cancelFlags,
                        composerArg,
                        changedArg
                );
            case 9:
                composerArg = (k_2) composer;
                changedArg = (Integer) changed;
                a_2 avatarAction = (a_2) third;
                int avatarFlags = flags;
                return EditProfileScreenKt.renderAvatarEditSection(
                        (String) first,
                        (EditProfileUiState) second,
                        avatarAction,
                        avatarFlags,
                        composerArg,
                        changedArg
                );
            case 10:
                composerArg = (k_2) composer;
                changedArg = (Integer) changed;
                // Third is an l_2 rather than an a_2, as in cases 4 and 12 and the default.
                l_2 onVisibilityChange = (l_2) third;
                int visibilityFlags = flags;
                return PrivacySettingsScreenKt.renderPhoneVisibilityOptions(
                        (PhoneVisibility) first,
                        (a_2) second,
                        onVisibilityChange,
                        visibilityFlags,
                        composerArg,
                        changedArg
                );
            case 11:
                composerArg = (k_2) composer;
                changedArg = (Integer) changed;
                a_2 dialogAction = (a_2) third;
                int dialogFlags = flags;
                // First is cast to n_2 and second to q_2, types no other case expects in those
                // positions.
                return AddressPickerScreenKt.mapPickerDialogWithFlags(
                        (n_2) first,
                        (q_2) second,
                        dialogAction,
                        dialogFlags,
                        composerArg,
                        changedArg
                );
            case 12:
                composerArg = (k_2) composer;
                changedArg = (Integer) changed;
                l_2 onSectionChange = (l_2) third;
                int sectionFlags = flags;
                return AddressPickerScreenKt.mapPickSectionWithFlags(
                        (AddressPickerUiState) first,
                        (a_2) second,
                        onSectionChange,
                        sectionFlags,
                        composerArg,
                        changedArg
                );
            case 13:
                composerArg = (k_2) composer;
                changedArg = (Integer) changed;
                q_2 categoryContent = (q_2) third;
                int categoryFlags = flags;
                // Third is cast to q_2 and second to x0.d_2, types no other case expects there.
                return VoiceTestScreenKt2.TestCategoryCardEntry(
                        (String) first,
                        (x0.d_2) second,
                        categoryContent,
                        categoryFlags,
                        composerArg,
                        changedArg
                );
            case 14:
                composerArg = (k_2) composer;
                changedArg = (Integer) changed;
                a_2 shareAction = (a_2) third;
                int shareFlags = flags;
                // The List cast is unchecked, so wrong element types surface only inside the
                // target, not here.
                return PhotoViewerKt.showShareBottomSheet(
                        (String) first,
                        (List) second,
                        shareAction,
                        shareFlags,
                        composerArg,
                        changedArg
                );
            case 15:
                composerArg = (k_2) composer;
                changedArg = (Integer) changed;
                a_2 deniedAction = (a_2) third;
                int deniedFlags = flags;
                return PermissionDialogsKt.showPermissionDeniedDialog(
                        (MapPinType) first,
                        (a_2) second,
                        deniedAction,
                        deniedFlags,
                        composerArg,
                        changedArg
                );
            case 16:
                composerArg = (k_2) composer;
                changedArg = (Integer) changed;
                a_2 consentAction = (a_2) third;
                int consentFlags = flags;
                // All three slots are a_2, so the order they were given at construction alone
                // decides which action lands in each parameter.
                return PrivacyDialogs.privacyConsentDialog(
                        (a_2) first,
                        (a_2) second,
                        consentAction,
                        consentFlags,
                        composerArg,
                        changedArg
                );
            // Reached for 17 and for any unlisted index, so no caseIndex value throws for being
            // out of range; wrong slot types still fail on the casts above.
            default:
                composerArg = (k_2) composer;
                changedArg = (Integer) changed;
                l_2 onContentAction = (l_2) third;
                int contentFlags = flags;
                return DriverAcceptedDialogKt.mainContentContent(
                        (DriverAcceptedEvent) first,
                        (a_2) second,
                        onContentAction,
                        contentFlags,
                        composerArg,
                        changedArg
                );
        }
    }
}
