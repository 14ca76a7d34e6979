/*
 * Pairs a single captured Y.p0_2 with a case number. When invoke receives one argument, it casts
 * that argument to the type the chosen target expects and calls the target with the state first
 * and the argument second. The targets cover map setup, text and field updates, effect creation,
 * list content and selection handlers, twenty-four in all counting the default. The argument is
 * typed only at call time, so a value of the wrong kind for the case throws ClassCastException.
 * Whatever the target returns is returned as is.
 */
package com.sydetor.customer.ui.component;

import android.content.Context;
import android.net.Uri;

import com.baidu.mapapi.map.MapView;
import com.sydetor.customer.data.model.PhotoDisplayItem;
import com.sydetor.customer.ui.map.MapScreensKt;
import com.sydetor.customer.ui.screen.address.AddressFormCardContent;
import com.sydetor.customer.ui.screen.address.AddressListScreenKt;
import com.sydetor.customer.ui.screen.address.AddressScreenKt;
import com.sydetor.customer.ui.screen.chat.ChatAnimatedContent;
import com.sydetor.customer.ui.screen.debug.DebugLogContent;
import com.sydetor.customer.ui.screen.order.AddFeeSheetContent;
import com.sydetor.customer.ui.screen.order.CallingDriverScreenKt;
import com.sydetor.customer.ui.screen.order.PhotoPagerContent;
import com.sydetor.customer.ui.screen.payment.PaymentWebViewScreen;
import com.sydetor.customer.ui.screen.profile.ProfileActions;
import com.sydetor.customer.ui.screen.shipment.SearchFieldContent;
import com.sydetor.customer.ui.screen.shipment.ShipmentScreenKt;
import com.sydetor.customer.ui.screen.tracking.PremiumOrderTrackingScreenKt;

import app.chat.ChatInputBarCardContent;
import app.help.HelpArticle;
import app.help.HelpCategory;
import app.help.HelpCenterContentLambda;
import app.navigation.ArticleDestination;
import app.refund.ui.OrderCancelCard;

/**
 * Single-argument lambda over one captured state whose body is selected by {@code caseId}.
 */
public final class ScreenActionFunction1 implements O5.l_2 {
    /**
     * 0 to 22 each have their own case; 23 and any other value reach the default category-select
     * handler.
     */
    public final int caseId;
    /**
     * The one capture shared by every case, always passed as the target's first argument.
     */
    public final Y.p0_2 state;

    public ScreenActionFunction1(Y.p0_2 state, int caseId) {
        this.caseId = caseId;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p1) {
        // Argument types by case: MapView for 0 and 2, Y.N_2 for 1, 3 and 14, p0.s_2 for 4, A.F_2
        // for 7, PhotoDisplayItem for 11, Context for 13, Uri for 15, d1.c_2 for 18, Integer for
        // 19, HelpArticle for 21 and HelpCategory for the default; the rest take a String.
        switch (caseId) {
            case 0: {
                MapView arg1 = (MapView) p1;
                return BaiduMapPicker.storeMapView(state, arg1);
            }
            case 1: {
                Y.N_2 arg1 = (Y.N_2) p1;
                return MapScreensKt.createMapDisposableEffect(state, arg1);
            }
            case 2: {
                MapView arg1 = (MapView) p1;
                return MapScreensKt.MapPickerContent.onMapLoaded(state, arg1);
            }
            case 3: {
                Y.N_2 arg1 = (Y.N_2) p1;
                return AddressScreenKt.createEffectHandle(state, arg1);
            }
            case 4: {
                p0.s_2 arg1 = (p0.s_2) p1;
                return AddressFormCardContent.handleFocusChanged(state, arg1);
            }
            case 5: {
                String arg1 = (String) p1;
                return AddressListScreenKt.onTextChanged(state, arg1);
            }
            case 6: {
                String arg1 = (String) p1;
                return ChatAnimatedContent.updateText(state, arg1);
            }
            case 7: {
                A.F_2 arg1 = (A.F_2) p1;
                return DebugLogContent.lazyListContent(state, arg1);
            }
            case 8: {
                String arg1 = (String) p1;
                // Cases 8, 9 and 10 each call a different AddFeeSheetContent handler. Because the
                // case is fixed at construction, each handler needs its own instance, each with
                // the state its caller supplies.
                return AddFeeSheetContent.onNameChanged(state, arg1);
            }
            case 9: {
                String arg1 = (String) p1;
                return AddFeeSheetContent.onAmountChanged(state, arg1);
            }
            case 10: {
                String arg1 = (String) p1;
                return AddFeeSheetContent.onRemarkChanged(state, arg1);
            }
            case 11: {
                PhotoDisplayItem arg1 = (PhotoDisplayItem) p1;
                return PhotoPagerContent.selectPhotoItem(state, arg1);
            }
            case 12: {
                String arg1 = (String) p1;
                return PhotoPagerContent.countPhotos(state, arg1);
            }
            case 13: {
                Context arg1 = (Context) p1;
                return CallingDriverScreenKt.createMapController(state, arg1);
            }
            case 14: {
                Y.N_2 arg1 = (Y.N_2) p1;
                return PaymentWebViewScreen.createDisposable(state, arg1);
            }
            case 15: {
                Uri arg1 = (Uri) p1;
                return ProfileActions.setPhotoUri(state, arg1);
            }
            case 16: {
                String arg1 = (String) p1;
                return SearchFieldContent.updateText(state, arg1);
            }
            case 17: {
                String arg1 = (String) p1;
                return ShipmentScreenKt.addPaymentMethod(state, arg1);
            }
            case 18: {
                d1.c_2 arg1 = (d1.c_2) p1;
                return PremiumOrderTrackingScreenKt.currentOffset(state, arg1);
            }
            case 19: {
                // Unboxing throws NullPointerException when p1 is null; otherwise the int goes
                // straight to setCount.
                int arg1 = (Integer) p1;
                return OrderCancelCard.setCount(state, arg1);
            }
            case 20: {
                String arg1 = (String) p1;
                return OrderCancelCard.setReason(state, arg1);
            }
            case 21: {
                HelpArticle arg1 = (HelpArticle) p1;
                return ArticleDestination.selectArticle(state, arg1);
            }
            case 22: {
                String arg1 = (String) p1;
                return ChatInputBarCardContent.updateInputText(state, arg1);
            }
            default: {
                HelpCategory arg1 = (HelpCategory) p1;
                return HelpCenterContentLambda.invokeCategorySelect(state, arg1);
            }
        }
    }
}
