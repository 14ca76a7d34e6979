/*
 * Parameterless callback that holds no state. Its selector picks one of 30 static helpers without
 * arguments from the profile, about, address picker, shipment, wallet and photo viewer code. This
 * gives those places a ready action object wherever a callback is required, without capturing
 * anything.
 */
package com.sydetor.customer.ui.screen.profile;

import app.refund.ui.PhotoViewerKt;
import com.sydetor.customer.ui.screen.settings.AboutScreenKt;
import com.sydetor.customer.ui.screen.shipment.AddressPickerScreenKt;
import com.sydetor.customer.ui.screen.shipment.ShipmentComponentsKt;
import com.sydetor.customer.ui.screen.shipment.ShipmentScreenKt;
import com.sydetor.customer.ui.screen.wallet.WalletItemsKt;

public final class ProfileScreenSupplier implements O5.a_2 {
    // Chooses which lambda body invoke runs.
    public final int selector;

    public ProfileScreenSupplier(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        // Selectors 0 to 28 match a case. 29 or any out-of-range value, such as -1, runs
        // PhotoViewerKt.noOpTopBarAction.
        switch (selector) {
            case 0:
                return ProfileScreenKt.noOpAction();
            // Selectors 1 to 12 call the noop-named helpers in ProfileScreenKt2 for the back,
            // wallet, header, orders, dialog, support, coupon, help, settings, address and premium
            // entries.
            case 1:
                return ProfileScreenKt2.noopBackAction();
            case 2:
                return ProfileScreenKt2.noopWalletAction();
            case 3:
                return ProfileScreenKt2.noopHeaderAction();
            case 4:
                return ProfileScreenKt2.noopOrdersAction();
            case 5:
                return ProfileScreenKt2.noopDialogConfirm();
            case 6:
                return ProfileScreenKt2.noopSupportAction();
            case 7:
                return ProfileScreenKt2.noopDialogDismiss();
            case 8:
                return ProfileScreenKt2.noopCouponAction();
            case 9:
                return ProfileScreenKt2.noopHelpAction();
            case 10:
                return ProfileScreenKt2.noopSettingsAction();
            case 11:
                return ProfileScreenKt2.noopAddressAction();
            case 12:
                return ProfileScreenKt2.noopPremiumAction();
            case 13:
                return AboutScreenKt.AboutContentLambda.emptyResult();
            // Selectors 13 to 16 call helpers from the about screen and the address picker,
            // including the two map-pick helpers at 14 and 15.
            case 14:
                return AddressPickerScreenKt.noOpMapPickAction();
            case 15:
                return AddressPickerScreenKt.noOpMapPickConfirm();
            case 16:
                return AddressPickerScreenKt.AddressCardContent.getUnit();
            // Selectors 17 to 24 call shipment dialog, toast and footer helpers. Selectors 25 to
            // 27 call shipment screen helpers, and 28 calls the wallet item header's getUnit.
            case 17:
                return ShipmentComponentsKt.ShipmentDialogHost.emptyResult();
            case 18:
                return ShipmentComponentsKt.OrderCreatedToast.emptyResultB();
            case 19:
                return ShipmentComponentsKt.OrderCreatedToast.emptyResultC();
            case 20:
                return ShipmentComponentsKt.OrderCreatedToast.emptyResult();
            case 21:
                return ShipmentComponentsKt.ShipmentFooterActions.emptyResult();
            case 22:
                return ShipmentComponentsKt.ShipmentFooterActions.emptyResultC();
            case 23:
                return ShipmentComponentsKt.ShipmentFooterActions.emptyResultD();
            case 24:
                return ShipmentComponentsKt.ShipmentFooterActions.emptyResultB();
            case 25:
                return ShipmentScreenKt.onShipmentScreenStart();
            case 26:
                return ShipmentScreenKt.orderCreatedSuccessAction();
            case 27:
                return ShipmentScreenKt.LocationPermissionRequest.emptyAction();
            case 28:
                return WalletItemsKt.WalletItemHeaderLambda.getUnit();
            default:
                return PhotoViewerKt.noOpTopBarAction();
        }
    }
}
