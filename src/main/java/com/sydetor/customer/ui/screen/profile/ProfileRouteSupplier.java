/*
 * Parameterless callback that runs one state-changing helper on a shared p0_2 holder. The selector
 * fixed at construction picks among 30 branches in profile, settings, shipment, tracking, refund,
 * global dialog and navigation code. Every branch passes the same captured state and returns the
 * helper's result, so one class serves many buttons and dismiss actions that touch only that
 * state.
 */
package com.sydetor.customer.ui.screen.profile;

import Y.p0_2;

import com.sydetor.customer.ui.components.global.GlobalDriverAcceptedDialogContainerKt;
import com.sydetor.customer.ui.screen.settings.SettingsScreenKt;
import com.sydetor.customer.ui.screen.shipment.ClearableTextFieldContent;
import com.sydetor.customer.ui.screen.shipment.ShipmentStateAction;
import com.sydetor.customer.ui.screen.shipment.ShipmentFormStateAction;
import com.sydetor.customer.ui.screen.shipment.AddressPickerScreenKt;
import com.sydetor.customer.ui.screen.shipment.ShipmentScreenKt;
import com.sydetor.customer.ui.screen.tracking.TrajectoryMapKt;
import com.sydetor.customer.ui.screen.tracking.PremiumOrderTrackingScreenKt;

import app.refund.ui.PhotoCardKt;
import app.refund.ui.PrivacyAgreementCard;
import app.refund.ui.PhotoViewerKt;

import app.navigation.AppNavigationKt;

public final class ProfileRouteSupplier implements O5.a_2 {
    // Chooses which lambda body invoke runs.
    public final int selector;
    public final p0_2 state;

    public ProfileRouteSupplier(p0_2 state, int selector) {
        this.selector = selector;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Selectors 0 to 28 match a case. Any other value, such as 29 or -1, falls to the default
        // and calls clearSelectedArticle in AppNavigationKt.
        switch (selector) {
            // Selectors 0 to 3 call profile helpers. Selector 0 runs the edit form's
            // onSecondAction and 1 the avatar sheet's hideSheet. Selectors 2 and 3 call
            // showLogoutDialog and hideLogoutDialog.
            case 0:
                return EditProfileScreenKt.ProfileFormContent.onSecondAction(state);
            case 1:
                return EditProfileScreenKt.AvatarSheetContent.hideSheet(state);
            case 2:
                return ProfileScreenKt2.showLogoutDialog(state);
            case 3:
                return ProfileScreenKt2.hideLogoutDialog(state);
            // Selectors 4 to 6 call the settings screen's showLogoutConfirm, hideLogoutConfirm and
            // the logout label's dismissLogoutDialog.
            case 4:
                return SettingsScreenKt.showLogoutConfirm(state);
            case 5:
                return SettingsScreenKt.hideLogoutConfirm(state);
            case 6:
                return SettingsScreenKt.LogoutButtonLabel.dismissLogoutDialog(state);
            // Selector 7 calls clearInput and 8 calls collapseDropdown. Selectors 9 to 15 call
            // shipment screen helpers, with 12 and 13 choosing shipper pay or receiver pay.
            case 7:
                return ClearableTextFieldContent.clearInput(state);
            case 8:
                return AddressPickerScreenKt.RegionDropdownContent.collapseDropdown(state);
            case 9:
                return ShipmentScreenKt.handleShipmentState(state);
            case 10:
                return ShipmentScreenKt.onDismissDialog(state);
            case 11:
                return ShipmentScreenKt.toggleSection(state);
            case 12:
                return ShipmentScreenKt.PayerOptionsContent.selectShipperPay(state);
            case 13:
                return ShipmentScreenKt.PayerOptionsContent.selectReceiverPay(state);
            case 14:
                return ShipmentStateAction.run(state);
            case 15:
                return ShipmentFormStateAction.run(state);
            // Selectors 16 to 22 call order tracking helpers that show, hide, toggle or dismiss
            // flags, and 23 calls the trajectory map's clearError.
            case 16:
                return PremiumOrderTrackingScreenKt.toggleExpanded(state);
            case 17:
                return PremiumOrderTrackingScreenKt.showFlag(state);
            case 18:
                return PremiumOrderTrackingScreenKt.toggleOtherFlag(state);
            case 19:
                return PremiumOrderTrackingScreenKt.dismissFlag(state);
            case 20:
                return PremiumOrderTrackingScreenKt.showOtherFlag(state);
            case 21:
                return PremiumOrderTrackingScreenKt.hideFlag(state);
            case 22:
                return PremiumOrderTrackingScreenKt.hideOtherFlag(state);
            case 23:
                return TrajectoryMapKt.TrajectoryMapCardContent.clearError(state);
            // Selectors 24 to 27 call refund helpers: hideShareSheet, the two tab selectors, and
            // the photo card's toggle.
            case 24:
                return PhotoViewerKt.hideShareSheet(state);
            case 25:
                return PrivacyAgreementCard.selectPrivacyTab(state);
            case 26:
                return PrivacyAgreementCard.selectAgreementTab(state);
            case 27:
                return PhotoCardKt.PhotoCardContent.toggle(state);
            // Selector 28 calls resetEventState of the global driver-accepted dialog container.
            case 28:
                return GlobalDriverAcceptedDialogContainerKt.resetEventState(state);
            default:
                return AppNavigationKt.ArticleDestination.clearSelectedArticle(state);
        }
    }
}
