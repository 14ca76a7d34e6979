/*
 * Stateless two-argument callback whose only field, kind, picks one of six static handlers. invoke
 * casts both arguments to the types that handler takes.
 */
package com.sydetor.customer.ui.screen.address;

import Y.p0_2;

import com.sydetor.customer.data.model.AddressWithContact;
import com.sydetor.customer.ui.screen.order.AdditionalFeeBottomSheetKt;
import com.sydetor.customer.ui.screen.payment.PaymentScreenKt;
import com.sydetor.customer.ui.screen.shipment.ShipmentScreenKt;
import com.sydetor.customer.ui.screen.tracking.PremiumOrderTrackingScreenKt;

import app.refund.ui.PhotoViewerKt;

import java.util.List;
import java.util.Map;

public final class AddressPairMapper implements O5.p_2 {
    public final int kind;

    public AddressPairMapper(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kinds 0 to 4 have their own case. Kind 5 and any other value reach the photo-viewer
        // handler, so obj must then be a List and obj2 a String or a ClassCastException follows.
        switch (this.kind) {
            case 0:
                return AddressListComposables.pairContact((Integer) obj, (AddressWithContact) obj2);
            case 1:
                return AdditionalFeeBottomSheetKt.savePhotoUriList((h0.m_2) obj, (p0_2) obj2);
            case 2:
                return PaymentScreenKt.ignorePaymentResult((String) obj, (Map) obj2);
            case 3:
                return ShipmentScreenKt.selectAddress((RouteEndpoint) obj, (AddressWithContact) obj2);
            case 4:
                return PremiumOrderTrackingScreenKt.onIgnoredTextPair((String) obj, (String) obj2);
            default:
                {
                    // This branch reverses the argument order: obj is the list and obj2 the
                    // string, while the handler takes the string first.
                    List list = (List) obj;
                    return PhotoViewerKt.onPhotoSelectionIgnored((String) obj2, list);
                }
        }
    }
}
