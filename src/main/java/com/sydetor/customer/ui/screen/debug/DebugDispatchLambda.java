/*
 * Packs thirty state callbacks from the debug, order, payment and profile screens into one
 * no-argument function class. Each instance captures one MutableState and a variant number. invoke
 * switches on that number, hands the state to the matching static helper and returns that helper's
 * result. Only the code that builds an instance decides which number goes with which state.
 */
package com.sydetor.customer.ui.screen.debug;

import androidx.compose.runtime.MutableState;
import com.sydetor.customer.ui.screen.debug.DebugScreenKt.DebugScreenContent;
import com.sydetor.customer.ui.screen.order.AdditionalFeeBottomSheetKt;
import com.sydetor.customer.ui.screen.order.CallingDriverScreenKt;
import com.sydetor.customer.ui.screen.order.OrderDetailComponents;
import com.sydetor.customer.ui.screen.order.OrderDetailComponents.OrderDetailContentLambda;
import com.sydetor.customer.ui.screen.order.OrderDetailContent;
import com.sydetor.customer.ui.screen.order.OrderDetailScreenKt;
import com.sydetor.customer.ui.screen.order.OrderPhotoScreenKt;
import com.sydetor.customer.ui.screen.order.OrderDetailsKt.OrderDetailsCard;
import com.sydetor.customer.ui.screen.payment.PaymentWebViewScreen;
import com.sydetor.customer.ui.screen.profile.EditProfileScreenKt;
import com.sydetor.customer.ui.screen.profile.EditProfileScreenKt.ProfileFormContent;
import com.sydetor.customer.ui.screen.profile.ProfileActions;
import com.sydetor.customer.ui.screen.profile.ProfileActions.ProfileFieldsContent;
import com.sydetor.customer.ui.screen.profile.ProfileScreenKt;
import com.sydetor.customer.ui.screen.profile.ProfileScreenKt.DismissDialogLambda;
import kotlin.jvm.functions.Function0;

public final class DebugDispatchLambda implements Function0 {
    // Selects which state callback this instance runs.
    public final int variant;
    /**
     * This is a raw MutableState, and nothing here checks that it suits the helper the variant
     * selects, so each creator must pair the number and the state correctly.
     */
    public final MutableState state;

    public DebugDispatchLambda(MutableState mutableState, int i) {
        this.variant = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        // Cases 0 to 28 are explicit, and every other value, including negatives, reaches the
        // default, so passing 29 or 100 both run ProfileFormContent.collapse.
        switch (this.variant) {
            case 0:
                // Case 0 is the only helper from the debug package; every other case reaches into
                // another screen's package.
                return DebugScreenContent.onClearLogsClick(this.state);
            case 1:
                return AdditionalFeeBottomSheetKt.hideSheet(this.state);
            case 2:
                return CallingDriverScreenKt.hideDialog(this.state);
            case 3:
                // Cases 3, 5 and 20 are single toggles with no matching opposite case.
                return OrderDetailContent.toggleExpanded(this.state);
            case 4:
                return OrderDetailComponents.hideDialog(this.state);
            case 5:
                return OrderDetailContentLambda.toggle(this.state);
            case 6:
                // Cases 6 and 7 form a show and hide pair on the same state, as do 8 and 9, 10 and
                // 11, 18 and 19, 21 and 22, 24 and 25, and 26 and 27.
                return OrderPhotoScreenKt.showPreview(this.state);
            case 7:
                return OrderPhotoScreenKt.hidePreview(this.state);
            case 8:
                return OrderDetailScreenKt.showDialog(this.state);
            case 9:
                return OrderDetailScreenKt.hideDialog(this.state);
            case 10:
                return OrderDetailScreenKt.showSheet(this.state);
            case 11:
                return OrderDetailScreenKt.hideSheet(this.state);
            case 12:
                // Cases 12 and 13, 15 and 16, and 28 with the default are expand and collapse
                // pairs.
                return OrderDetailScreenKt.expand(this.state);
            case 13:
                return OrderDetailScreenKt.collapse(this.state);
            case 14:
                return OrderDetailScreenKt.dismiss(this.state);
            case 15:
                return OrderDetailsCard.expand(this.state);
            case 16:
                return OrderDetailsCard.collapse(this.state);
            case 17:
                return PaymentWebViewScreen.hideDialog(this.state);
            case 18:
                return ProfileActions.showDialog(this.state);
            case 19:
                return ProfileActions.hideDialog(this.state);
            case 20:
                return ProfileFieldsContent.toggle(this.state);
            case 21:
                return ProfileScreenKt.showDialog(this.state);
            case 22:
                return ProfileScreenKt.hideDialog(this.state);
            case 23:
                return DismissDialogLambda.dismiss(this.state);
            case 24:
                return EditProfileScreenKt.showDialog(this.state);
            case 25:
                return EditProfileScreenKt.hideDialog(this.state);
            case 26:
                return EditProfileScreenKt.showPicker(this.state);
            case 27:
                return EditProfileScreenKt.hidePicker(this.state);
            case 28:
                return ProfileFormContent.expand(this.state);
            default:
                return ProfileFormContent.collapse(this.state);
        }
    }
}
