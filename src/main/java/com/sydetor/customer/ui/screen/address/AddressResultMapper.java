/*
 * One-argument callback that casts its argument to the type the kind-selected handler needs and
 * passes it after the captured delegate. The nine handlers take an AddressWithContact, an Order, a
 * Uri, an A.F_2 or a HelpArticle.
 */
package com.sydetor.customer.ui.screen.address;

import android.net.Uri;

import app.chat.ImagePickerSheetKt;

import com.sydetor.customer.data.model.AddressWithContact;
import com.sydetor.customer.domain.model.Order;
import com.sydetor.customer.ui.screen.order.OrderTabContent;
import com.sydetor.customer.ui.screen.shipment.AddressPickerContent;

import app.help.HelpArticle;
import app.help.HelpCenterContentLambda;
import app.help.HelpCenterScreenKt;

public final class AddressResultMapper implements O5.l_2 {
    public final int kind;
    public final O5.l_2 delegate;

    public AddressResultMapper(int i, O5.l_2 function1) {
        this.kind = i;
        // The delegate goes unchanged to every handler as its first argument.
        this.delegate = function1;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kinds 0, 3, 4 and 5 take an AddressWithContact, and kinds 1 and 2 take an Order. Kind 8
        // and any value below 0 or above 7 reach the HelpArticle branch.
        switch (this.kind) {
            case 0:
                return AddressFormVisibilityContent.notifyAddressSelected(this.delegate, (AddressWithContact) obj);
            case 1:
                return OrderTabContent.openOrderTrackingById(this.delegate, (Order) obj);
            case 2:
                return OrderTabContent.openOrderDetailById(this.delegate, (Order) obj);
            case 3:
                return AddressPickerContent.logAndSelect(this.delegate, (AddressWithContact) obj);
            case 4:
                return AddressPickerContent.selectFromBook(this.delegate, (AddressWithContact) obj);
            case 5:
                return AddressPickerContent.selectFromMap(this.delegate, (AddressWithContact) obj);
            case 6:
                return ImagePickerSheetKt.onGalleryResult(this.delegate, (Uri) obj);
            case 7:
                return HelpCenterScreenKt.categoryListContent(this.delegate, (A.F_2) obj);
            default:
                return HelpCenterContentLambda.invokeArticleClick(this.delegate, (HelpArticle) obj);
        }
    }
}
