/*
 * Gathers thirty no-argument callbacks from the home, order, payment and profile screens into one
 * Function0 class. An instance carries only a variant number. invoke calls the matching static
 * helper and returns its result, so each distinct callback costs a number rather than a class.
 */
package com.sydetor.customer.ui.screen.home;

import com.sydetor.customer.ui.screen.order.AdditionalFeeBottomSheetKt;
import com.sydetor.customer.ui.screen.order.OrderDetailComponents;
import com.sydetor.customer.ui.screen.order.OrderDetailComponents.CargoCardContent;
import com.sydetor.customer.ui.screen.order.OrderDetailComponents.OrderDetailSheetContent;
import com.sydetor.customer.ui.screen.order.OrderDetailComponents.PaymentItem;
import com.sydetor.customer.ui.screen.order.OrderPhotoScreenKt;
import com.sydetor.customer.ui.screen.payment.PaymentRecordsScreenKt;
import com.sydetor.customer.ui.screen.payment.PaymentScreenKt;
import com.sydetor.customer.ui.screen.payment.PaymentSuccessKt;
import com.sydetor.customer.ui.screen.profile.ProfileScreenKt;
import kotlin.jvm.functions.Function0;

public final class HomeActionLambda implements Function0 {
    // Selects which no-argument callback this instance runs.
    public final int variant;

    /**
     * There is no range check: any int is accepted, and numbers outside 0 to 28 all end at the
     * default.
     */
    public HomeActionLambda(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke() {
        // Cases 0 to 4 go to HomeScreenKt, and cases 5 to 10 go to AdditionalFeeBottomSheetKt.
        switch (this.variant) {
            case 0:
                return HomeScreenKt.noopGreetingName();
            case 1:
                return HomeScreenKt.noopClick();
            case 2:
                return HomeScreenKt.noopRefresh();
            case 3:
                return HomeScreenKt.noopBack();
            case 4:
                return HomeScreenKt.noopSelect();
            case 5:
                return AdditionalFeeBottomSheetKt.noopConfirm();
            case 6:
                return AdditionalFeeBottomSheetKt.noopCancel();
            case 7:
                return AdditionalFeeBottomSheetKt.noopDismiss();
            case 8:
                return AdditionalFeeBottomSheetKt.noopPay();
            case 9:
                return AdditionalFeeBottomSheetKt.noopClose();
            case 10:
                return AdditionalFeeBottomSheetKt.noopDetails();
            case 11:
                // Cases 11 to 15 cover order detail components, including three nested holders
                // that each expose noopClick.
                return OrderDetailComponents.noopContact();
            case 12:
                return OrderDetailComponents.noopCancel();
            case 13:
                return CargoCardContent.noopClick();
            case 14:
                return OrderDetailSheetContent.noopClick();
            case 15:
                return PaymentItem.noopClick();
            case 16:
                // Cases 16 to 19 are the back handlers of the order photo, payment records,
                // payment and payment success screens.
                return OrderPhotoScreenKt.noopBack();
            case 17:
                return PaymentRecordsScreenKt.noopBack();
            case 18:
                return PaymentScreenKt.noopBack();
            case 19:
                return PaymentSuccessKt.noopBack();
            case 20:
                // Cases 20 onward map to ProfileScreenKt.
                return ProfileScreenKt.noopEditProfile();
            case 21:
                return ProfileScreenKt.noopAddresses();
            case 22:
                return ProfileScreenKt.noopPaymentMethods();
            case 23:
                return ProfileScreenKt.noopNotifications();
            case 24:
                return ProfileScreenKt.noopLanguage();
            case 25:
                return ProfileScreenKt.noopHelp();
            case 26:
                return ProfileScreenKt.noopAbout();
            case 27:
                return ProfileScreenKt.noopPrivacy();
            case 28:
                return ProfileScreenKt.noopTerms();
            default:
                // Any unlisted number lands here, so 29, 50 or -1 all run noopLogout instead of
                // failing.
                return ProfileScreenKt.noopLogout();
        }
    }
}
