/*
 * Routes one argument to one of 30 static functions in the chat, order, payment, profile, settings
 * and shipment screens, picked by the routeIndex fixed at construction. Each branch casts the
 * argument to the type its target takes and returns that target's result.
 */
package com.sydetor.customer.ui.screen.chat;

import android.net.Uri;

import com.sydetor.customer.domain.model.Order;
import com.sydetor.customer.ui.payment.PaymentScreenArgs;
import com.sydetor.customer.ui.screen.order.AdditionalFeeBottomSheetKt;
import com.sydetor.customer.ui.screen.order.CallingDriverScreenKt;
import com.sydetor.customer.ui.screen.order.OrderDetailComponents;
import com.sydetor.customer.ui.screen.order.OrderDetailScreenKt;
import com.sydetor.customer.ui.screen.order.OrderListScreenKt;
import com.sydetor.customer.ui.screen.order.OrderTabsContent;
import com.sydetor.customer.ui.screen.payment.PaymentRecordsScreenKt;
import com.sydetor.customer.ui.screen.profile.ProfileInfoCardsKt;
import com.sydetor.customer.ui.screen.profile.ProfileScreenKt2;
import com.sydetor.customer.ui.screen.settings.LogoutEffect;
import com.sydetor.customer.ui.screen.shipment.ShipmentDialogsKt;
import com.sydetor.customer.ui.screen.shipment.ShipmentRegionKt;
import com.sydetor.customer.ui.screen.shipment.ShipmentScreenKt;

import java.util.List;

/**
 * One-argument callback that forwards its argument to the screen function
 * selected by {@code routeIndex}.
 */
public final class ChatRouteDispatcher implements O5.l_2 {

    /**
     * Valid branches are 0 to 28 plus a default, so 29, 30 or -1 all reach
     * ShipmentScreenKt.acceptString.
     */
    public final int routeIndex;

    public ChatRouteDispatcher(int routeIndex) {
        this.routeIndex = routeIndex;
    }

    @Override
    public Object invoke(Object value) {
        // A value whose type does not match the chosen branch throws ClassCastException; for
        // example, routeIndex 3 with an Integer fails at the String cast.
        return switch (routeIndex) {
            // Cases 0 and 12 both take an androidx.compose.animation.c_2 and differ only in the
            // target class.
            case 0 -> ChatScreenKt.AnimationSpecs.contentTransform((androidx.compose.animation.c_2) value);
            // Case 1 takes a raw List and case 2 takes a Uri, and both go to
            // AdditionalFeeBottomSheetKt.
            case 1 -> AdditionalFeeBottomSheetKt.decodePhotoUriList((List) value);
            case 2 -> AdditionalFeeBottomSheetKt.AddFeeSheetContent.encodePhotoUriList((Uri) value);
            case 3 -> OrderDetailScreenKt.dispatchOrderStatus((String) value);
            case 4 -> OrderDetailScreenKt.dispatchTextCallback((String) value);
            case 5 -> OrderDetailScreenKt.dispatchOrderCallback((String) value);
            case 6 -> OrderDetailComponents.textAction((String) value);
            case 7 -> OrderDetailComponents.dispatchTextAction((String) value);
            // Case 8 is the only branch that takes a PaymentScreenArgs.
            case 8 -> OrderDetailComponents.paymentScreen((PaymentScreenArgs) value);
            case 9 -> CallingDriverScreenKt.constantRoute((Integer) value);
            case 10 -> CallingDriverScreenKt.precomputeRoute((Integer) value);
            // Case 11 casts its argument to Order.
            case 11 -> OrderListScreenKt.orderId((Order) value);
            case 12 -> OrderTabsContent.pagerTabTransform((androidx.compose.animation.c_2) value);
            case 13 -> OrderTabsContent.keepIndex((Integer) value);
            case 14 -> OrderTabsContent.inverseOffset((Integer) value);
            case 15 -> PaymentRecordsScreenKt.noopString((String) value);
            case 16 -> ProfileInfoCardsKt.BasicInfoCard.emptyString((String) value);
            case 17 -> ProfileInfoCardsKt.BasicInfoCard.ignoreString((String) value);
            case 18 -> ProfileInfoCardsKt.ContactInfoCard.emptyString((String) value);
            // Cases 19 to 22 take t0.f_2, q0.c_2, androidx.navigation.v_2 and
            // androidx.navigation.B_2, in that order.
            case 19 -> ProfileScreenKt2.drawGradientHeader((t0.f_2) value);
            case 20 -> ProfileScreenKt2.ProfileLoadEffect.noopPointerEvent((q0.c_2) value);
            case 21 -> LogoutEffect.navGraphBuilder((androidx.navigation.v_2) value);
            case 22 -> LogoutEffect.clearBackStack((androidx.navigation.B_2) value);
            case 23 -> ShipmentRegionKt.RegionDropdownContent.noopString((String) value);
            case 24 -> ShipmentDialogsKt.ShipmentDialogHost.nameActionIdentity((String) value);
            case 25 -> ShipmentScreenKt.dispatchText((String) value);
            // Case 26 is the only branch taking an AddressEndpoint; the other ShipmentScreenKt
            // branches take a String.
            case 26 -> ShipmentScreenKt.dispatchCallData((com.sydetor.customer.ui.screen.address.AddressEndpoint) value);
            case 27 -> ShipmentScreenKt.routeString((String) value);
            case 28 -> ShipmentScreenKt.noopString((String) value);
            // The default also casts to String, so an unknown routeIndex with a non-String value
            // throws ClassCastException.
            default -> ShipmentScreenKt.acceptString((String) value);
        };
    }
}
