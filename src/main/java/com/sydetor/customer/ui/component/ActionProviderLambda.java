/*
 * Wraps one captured action as a no-argument callback. Invocation picks the handler for the mode
 * fixed at construction, hands it the action and returns whatever that handler returns. The
 * handlers cover order-type, login-method, payment-method, gender, address-input-mode, shipment
 * and address-section choices, so one class serves many buttons and rows across screens. The
 * action is never inspected or changed here; it is only passed on.
 */
package com.sydetor.customer.ui.component;

import com.sydetor.customer.ui.screen.address.AddressInputClearContent;
import com.sydetor.customer.ui.screen.auth.LoginMethodCardContent;
import com.sydetor.customer.ui.screen.order.CancelButtonContent;
import com.sydetor.customer.ui.screen.order.PaymentMethodCardContent;
import com.sydetor.customer.ui.screen.order.OrderClearableText;
import com.sydetor.customer.ui.screen.payment.PaymentMethodCard;
import com.sydetor.customer.ui.screen.payment.PaymentRecordsScreenKt;
import com.sydetor.customer.ui.screen.profile.GenderPickerContent;
import com.sydetor.customer.ui.screen.shipment.AddressInputModeCard;
import com.sydetor.customer.ui.screen.shipment.PaymentMethodContent;
import com.sydetor.customer.ui.screen.shipment.ShipmentAddressSection;
import com.sydetor.customer.ui.screen.shipment.ShipmentScreenKt;

public final class ActionProviderLambda implements O5.a_2 {
    // Selects which action the invocation dispatches to.
    public final int mode;
    public final O5.l_2 action;

    /**
     * The mode is not range-checked: each value from 0 to 28 picks its own case, and any other
     * value, whether negative or 29 and up, falls through to the default handler.
     */
    public ActionProviderLambda(int mode, O5.l_2 action) {
        this.mode = mode;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // Mode numbers are the only link between a construction site and its handler, so
        // renumbering or reordering cases silently redirects any instance built with the old
        // numbers.
        switch (this.mode) {
            case 0:
                return AllTypeChipContent.clearSelection(this.action);
            case 1:
                return OrderTypeSelectorKt.selectImmediateOrderType(this.action);
            case 2:
                return AddressInputClearContent.clearText(this.action);
            case 3:
                return LoginMethodCardContent.selectPasswordType(this.action);
            case 4:
                return LoginMethodCardContent.selectSmsType(this.action);
            case 5:
                return CancelButtonContent.cancelClicked(this.action);
            case 6:
                return PaymentMethodCardContent.selectAlipay(this.action);
            case 7:
                return PaymentMethodCardContent.selectWechat(this.action);
            case 8:
                return OrderClearableText.invokeWithEmpty(this.action);
            case 9:
                return PaymentRecordsScreenKt.testOrderClick(this.action);
            case 10:
                return PaymentMethodCard.selectAlipay(this.action);
            case 11:
                return PaymentMethodCard.selectWechat(this.action);
            // Modes 12 to 17 all reach the gender picker, but not in index order: 12 and 13 select
            // index 1, 14 and 15 select index 2, and 16 and 17 select index 0. The row variants
            // sit at 13, 15 and 16.
            case 12:
                return GenderPickerContent.selectIndex1(this.action);
            case 13:
                return GenderPickerContent.selectIndex1Row(this.action);
            case 14:
                return GenderPickerContent.selectIndex2(this.action);
            case 15:
                return GenderPickerContent.selectIndex2Row(this.action);
            case 16:
                return GenderPickerContent.selectIndex0Row(this.action);
            case 17:
                return GenderPickerContent.selectIndex0(this.action);
            case 18:
                return AddressInputModeCard.selectManualInput(this.action);
            case 19:
                return AddressInputModeCard.selectMapPick(this.action);
            case 20:
                return AddressInputModeCard.selectFromBook(this.action);
            // Modes 21 to 24 reach screen-level shipment handlers, while 25 to 28 reach the
            // address section's origin and destination click and edit handlers.
            case 21:
                return ShipmentScreenKt.selectPrepaid(this.action);
            case 22:
                return ShipmentScreenKt.onPaymentMethodSelected(this.action);
            case 23:
                return ShipmentScreenKt.selectShipper(this.action);
            case 24:
                return ShipmentScreenKt.PaymentMethodSelection(this.action);
            case 25:
                return ShipmentAddressSection.onOriginClick(this.action);
            case 26:
                return ShipmentAddressSection.onOriginEdit(this.action);
            case 27:
                return ShipmentAddressSection.onDestinationEdit(this.action);
            case 28:
                return ShipmentAddressSection.onDestinationClick(this.action);
            // Serves mode 29 and every unmatched value, so an out-of-range mode still triggers an
            // Alipay selection rather than failing.
            default:
                return PaymentMethodContent.selectAlipay(this.action);
        }
    }
}
