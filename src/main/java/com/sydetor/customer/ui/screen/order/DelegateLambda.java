/*
 * Routes a no-argument click or dismiss event to one of 27 screen handlers. Each handler is given
 * the captured Function0, and its result is returned unchanged. The handlers cover the
 * calling-driver, payment, profile, settings, address picker, shipment, wallet and refund screens.
 */
package com.sydetor.customer.ui.screen.order;

import kotlin.jvm.functions.Function0;

import app.refund.ui.AnimatedOverlayContent;
import app.refund.ui.PhotoPagerPage;
import app.refund.ui.RefundScreen;
import com.sydetor.customer.ui.screen.payment.PaymentScreenKt;
import com.sydetor.customer.ui.screen.profile.EditProfileScreenKt;
import com.sydetor.customer.ui.screen.profile.ProfileScreenCallbacks;
import com.sydetor.customer.ui.screen.profile.ProfileScreenKt;
import com.sydetor.customer.ui.screen.profile.ProfileScreenKt2;
import com.sydetor.customer.ui.screen.settings.PrivacySettingsScreenKt;
import com.sydetor.customer.ui.screen.settings.SettingsScreenKt;
import com.sydetor.customer.ui.screen.shipment.AddressPickerScreenKt;
import com.sydetor.customer.ui.screen.shipment.ExpandableCard;
import com.sydetor.customer.ui.screen.shipment.ShipmentCardContent;
import com.sydetor.customer.ui.screen.shipment.ShipmentScreenKt;
import com.sydetor.customer.ui.screen.wallet.WalletScreenKt;

/**
 * Callback that hands the wrapped function to one of many screen handlers, chosen by {@code branch}.
 */
public final class DelegateLambda implements Function0 {
    /**
     * The number is the only link between a call site and its handler. 0 is calling driver, 1
     * payment, 2–3 profile editing, 4–9 profile, 10–12 privacy and settings, 13–14 address picker,
     * 15–20 shipment, 21–22 wallet, 23–25 overlay and photo pager, and anything else RefundScreen.
     */
    public final int branch;
    public final Function0 source;

    /**
     * The value is used as given, so renumbering a case changes which handler every existing
     * caller reaches.
     */
    public DelegateLambda(int branch, Function0 function0) {
        this.branch = branch;
        source = function0;
    }

    @Override
    public final Object invoke() {
        // Every branch passes only source, so the handlers all take a single Function0.
        switch (branch) {
            case 0:
                return CallingDriverScreenKt.onCancelClick(source);
            case 1:
                return PaymentScreenKt.onBackClick(source);
            case 2:
                return EditProfileScreenKt.onBackClick(source);
            case 3:
                return EditProfileScreenKt.onSaveClick(source);
            case 4:
                return ProfileScreenKt.onLogoutClick(source);
            case 5:
                return ProfileScreenCallbacks.onAvatarClick(source);
            case 6:
                return ProfileScreenCallbacks.onNameClick(source);
            case 7:
                return ProfileScreenKt2.onEditClick(source);
            case 8:
                return ProfileScreenKt2.onSettingsClick(source);
            case 9:
                return ProfileScreenKt2.onLogoutClick(source);
            case 10:
                return PrivacySettingsScreenKt.onBackClick(source);
            case 11:
                return SettingsScreenKt.onBackClick(source);
            case 12:
                return SettingsScreenKt.onLogoutConfirm(source);
            case 13:
                return AddressPickerScreenKt.onBackClick(source);
            case 14:
                return AddressPickerScreenKt.onConfirmClick(source);
            case 15:
                return ShipmentScreenKt.onBackClick(source);
            case 16:
                return ShipmentScreenKt.onConfirmClick(source);
            case 17:
                return ShipmentScreenKt.onDismissRequest(source);
            case 18:
                return ShipmentScreenKt.onSubmitClick(source);
            case 19:
                return ExpandableCard.onToggle(source);
            case 20:
                return ShipmentCardContent.onCardClick(source);
            case 21:
                return WalletScreenKt.onBackClick(source);
            case 22:
                return WalletScreenKt.onRechargeClick(source);
            case 23:
                return AnimatedOverlayContent.onDismiss(source);
            case 24:
                return AnimatedOverlayContent.onShow(source);
            case 25:
                return PhotoPagerPage.onPageClick(source);
            // Reached by 26 and by any value outside 0 to 25, including negatives.
            default:
                return RefundScreen.onBackClick(source);
        }
    }
}
