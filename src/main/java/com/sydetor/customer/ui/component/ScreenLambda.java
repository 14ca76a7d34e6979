/*
 * Captures four untyped values and two ints so one O5.p_2 object can call any of eighteen
 * functions, from order lists and address items to login, payment, photo and panel screens. invoke
 * casts arg0 to Y.k_2 and unboxes arg1. It then passes the four values cast to the target's
 * parameter types, followed by changed, changedDefault, the Y.k_2 and the int. The fields first,
 * second, third and modifier are slots rather than roles; modifier, for instance, carries a
 * String, a view model or a function in some branches. Of the eight constructors, five always set
 * their id (5, 7, 12, 16 or 17), while three take switchId from the caller, who must choose an id
 * whose casts match.
 */
package com.sydetor.customer.ui.component;

import com.baidu.mapapi.model.LatLng;
import com.sydetor.customer.data.model.AddressSuggestion;
import com.sydetor.customer.data.model.AddressWithContact;
import com.sydetor.customer.data.model.PhotoDto;
import com.sydetor.customer.service.ConnectionState;
import com.sydetor.customer.ui.screen.address.AddressActionsKt;
import com.sydetor.customer.ui.screen.address.AddressScreenKt;
import com.sydetor.customer.ui.screen.auth.ForgotPasswordScreenKt;
import com.sydetor.customer.ui.screen.auth.ForgotPasswordViewModel;
import com.sydetor.customer.ui.screen.auth.LoginScreenKt;
import com.sydetor.customer.ui.screen.auth.LoginViewModel;
import com.sydetor.customer.ui.screen.order.ConnectionBannerKt;
import com.sydetor.customer.ui.screen.order.OrderPhotoScreenKt;
import com.sydetor.customer.ui.screen.payment.PaymentScreenKt;
import com.sydetor.customer.ui.screen.payment.PaymentViewModel;
import com.sydetor.customer.ui.screen.shipment.AddressPickerScreenKt;
import com.sydetor.customer.ui.screen.shipment.AddressPickerViewModel;
import com.sydetor.customer.ui.screen.shipment.ShipmentComponentsKt;
import com.sydetor.customer.ui.viewmodel.PhotoViewModel;

import java.util.List;

import message.MessageInputKt;
import panel.PanelKt;
import panel.PanelState;
import photo.PhotoGridKt;
import app.refund.ui.PhotoViewerKt;
import photo.PhotoViewerState;
import style.PanelStyle;

/**
 * Recomposition callback shared by several composables; switchId selects which one is re-invoked
 * with the captured arguments.
 */
public final class ScreenLambda implements O5.p_2 {
    public final int switchId;
    /**
     * An O5.a_2 in most branches, but branch 4 casts it to LatLng and branch 11 to String.
     */
    public final Object first;
    /**
     * Usually the leading data value: a List, AddressSuggestion, AddressWithContact,
     * LoginViewModel, String, PhotoDto, PhotoViewerState or PanelState. It is an O5.a_2 in
     * branches 1, 5 and 8 and an O5.l_2 in the default branch.
     */
    public final Object second;
    /**
     * An O5.l_2 in branches 0, 4, 10, 11, 12, 16 and the default, and an O5.a_2 in 1, 6, 13, 14
     * and 15. It is a LatLng in 2 and 3, and otherwise a view model, ConnectionState or O5.p_2
     * depending on the branch.
     */
    public final Object third;
    /**
     * An androidx.compose.ui.d_2 in most branches. Branches 6, 14 and 15 read it as an O5.a_2, 9
     * and 10 as a view model, 11 as an O5.l_2, 12 as a String and 16 as a PanelStyle.
     */
    public final Object modifier;
    /**
     * Every branch passes changed and then changedDefault as the two ints just before the Y.k_2
     * value.
     */
    public final int changed;
    public final int changedDefault;

    /**
     * Always sets id 5. The view model goes into third and the modifier into modifier, which
     * forgotPasswordScreen receives as its fourth and third arguments.
     */
    public ScreenLambda(O5.a_2 function0, O5.a_2 function02, androidx.compose.ui.d_2 modifier, ForgotPasswordViewModel forgotPasswordViewModel, int i, int i2) {
        this.switchId = 5;
        this.first = function0;
        this.second = function02;
        this.modifier = modifier;
        this.third = forgotPasswordViewModel;
        this.changed = i;
        this.changedDefault = i2;
    }

    /**
     * Caller-chosen id, with the two functions in first and second and obj0 in third. It fits
     * branches such as 1 and 8, which read first and second as O5.a_2 and take a third value of
     * their own type.
     */
    public ScreenLambda(O5.a_2 function0, O5.a_2 function02, Object obj0, androidx.compose.ui.d_2 modifier, int i, int i2, int synthetic) {
        this.switchId = synthetic;
        this.first = function0;
        this.second = function02;
        this.third = obj0;
        this.modifier = modifier;
        this.changed = i;
        this.changedDefault = i2;
    }

    /**
     * Always sets id 17. function1 is stored in third and function12 in second, and the default
     * branch reads third before second, so messageInput receives function0, function1 and
     * function12 in constructor order.
     */
    public ScreenLambda(O5.a_2 function0, O5.l_2 function1, O5.l_2 function12, androidx.compose.ui.d_2 modifier, int i, int i2) {
        this.switchId = 17;
        this.first = function0;
        this.third = function1;
        this.second = function12;
        this.modifier = modifier;
        this.changed = i;
        this.changedDefault = i2;
    }

    /**
     * obj0 goes to second, obj1 to first and the D5.d_2 to third. It suits branches such as 0, 4
     * and 11, where a List leads and third is read as an O5.l_2.
     */
    public ScreenLambda(Object obj0, Object obj1, D5.d_2 function, Object obj2, int i, int i2, int synthetic) {
        this.switchId = synthetic;
        this.second = obj0;
        this.first = obj1;
        this.third = function;
        this.modifier = obj2;
        this.changed = i;
        this.changedDefault = i2;
    }

    /**
     * obj0 goes to second, obj1 to third and the O5.a_2 to first. It suits branches such as 2, 3,
     * 6 and 13, which read first as an O5.a_2 and take a data value from second.
     */
    public ScreenLambda(Object obj0, Object obj1, O5.a_2 function0, Object obj2, int i, int i2, int synthetic) {
        this.switchId = synthetic;
        this.second = obj0;
        this.third = obj1;
        this.first = function0;
        this.modifier = obj2;
        this.changed = i;
        this.changedDefault = i2;
    }

    /**
     * Always sets id 7. The string is stored in second, which orderPhotoScreen takes as its first
     * argument.
     */
    public ScreenLambda(String str, O5.a_2 function0, androidx.compose.ui.d_2 modifier, PhotoViewModel photoViewModel, int i, int i2) {
        this.switchId = 7;
        this.second = str;
        this.first = function0;
        this.modifier = modifier;
        this.third = photoViewModel;
        this.changed = i;
        this.changedDefault = i2;
    }

    /**
     * Always sets id 12 and stores the String in modifier, because branch 12 passes modifier as
     * photoGrid's first argument; second, third and first follow.
     */
    public ScreenLambda(String str, List list, O5.l_2 function1, O5.a_2 function0, int i, int i2) {
        this.switchId = 12;
        this.modifier = str;
        this.second = list;
        this.third = function1;
        this.first = function0;
        this.changed = i;
        this.changedDefault = i2;
    }

    /**
     * Always sets id 16. panelStyle is stored in modifier and passed as the second argument of
     * panel.
     */
    public ScreenLambda(PanelState panelState, PanelStyle panelStyle, O5.a_2 function0, O5.l_2 function1, int i, int i2) {
        this.switchId = 16;
        this.second = panelState;
        this.modifier = panelStyle;
        this.first = function0;
        this.third = function1;
        this.changed = i;
        this.changedDefault = i2;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        // Ids above 16 or below 0 reach the default branch and call messageInput. With a
        // caller-chosen id and mismatched values, the selected branch throws ClassCastException.
        switch (this.switchId) {
            case 0: {
                Y.k_2 composer = (Y.k_2) arg0;
                int intValue = (Integer) arg1;
                int changed = this.changed;
                int changedDefault = this.changedDefault;
                // Slots are read in the order second, first, third, modifier, so the List leads
                // even though first is declared ahead of it.
                return OrderListComponentsKt.orderList((List) this.second, (O5.a_2) this.first, (O5.l_2) this.third,
                        (androidx.compose.ui.d_2) this.modifier, changed, changedDefault, composer, intValue);
            }
            case 1: {
                Y.k_2 composer = (Y.k_2) arg0;
                int intValue = (Integer) arg1;
                int changed = this.changed;
                int changedDefault = this.changedDefault;
                return AddressActionsKt.addressActions((O5.a_2) this.first, (O5.a_2) this.second, (O5.a_2) this.third,
                        (androidx.compose.ui.d_2) this.modifier, changed, changedDefault, composer, intValue);
            }
            case 2: {
                Y.k_2 composer = (Y.k_2) arg0;
                int intValue = (Integer) arg1;
                int changed = this.changed;
                int changedDefault = this.changedDefault;
                return AddressScreenKt.suggestionItem((AddressSuggestion) this.second, (LatLng) this.third, (O5.a_2) this.first,
                        (androidx.compose.ui.d_2) this.modifier, changed, changedDefault, composer, intValue);
            }
            case 3: {
                Y.k_2 composer = (Y.k_2) arg0;
                int intValue = (Integer) arg1;
                int changed = this.changed;
                int changedDefault = this.changedDefault;
                return AddressScreenKt.addressItem((AddressWithContact) this.second, (LatLng) this.third, (O5.a_2) this.first,
                        (androidx.compose.ui.d_2) this.modifier, changed, changedDefault, composer, intValue);
            }
            case 4: {
                Y.k_2 composer = (Y.k_2) arg0;
                int intValue = (Integer) arg1;
                int changed = this.changed;
                int changedDefault = this.changedDefault;
                // Unlike branches 2 and 3, which take the LatLng from third, this branch reads the
                // location from first.
                return AddressScreenKt.suggestionList((List) this.second, (LatLng) this.first, (O5.l_2) this.third,
                        (androidx.compose.ui.d_2) this.modifier, changed, changedDefault, composer, intValue);
            }
            case 5: {
                Y.k_2 composer = (Y.k_2) arg0;
                int intValue = (Integer) arg1;
                int changed = this.changed;
                int changedDefault = this.changedDefault;
                return ForgotPasswordScreenKt.forgotPasswordScreen((O5.a_2) this.first, (O5.a_2) this.second,
                        (androidx.compose.ui.d_2) this.modifier, (ForgotPasswordViewModel) this.third, changed, changedDefault, composer, intValue);
            }
            case 6: {
                Y.k_2 composer = (Y.k_2) arg0;
                int intValue = (Integer) arg1;
                int changed = this.changed;
                int changedDefault = this.changedDefault;
                // Reads modifier as a third O5.a_2 rather than an androidx.compose.ui.d_2, so the
                // constructor must have stored a function there.
                return LoginScreenKt.loginScreen((LoginViewModel) this.second, (O5.a_2) this.first,
                        (O5.a_2) this.third, (O5.a_2) this.modifier, changed, changedDefault, composer, intValue);
            }
            case 7: {
                Y.k_2 composer = (Y.k_2) arg0;
                int intValue = (Integer) arg1;
                int changed = this.changed;
                int changedDefault = this.changedDefault;
                return OrderPhotoScreenKt.orderPhotoScreen((String) this.second, (O5.a_2) this.first, (androidx.compose.ui.d_2) this.modifier,
                        (PhotoViewModel) this.third, changed, changedDefault, composer, intValue);
            }
            case 8: {
                Y.k_2 composer = (Y.k_2) arg0;
                int intValue = (Integer) arg1;
                int changed = this.changed;
                int changedDefault = this.changedDefault;
                return ConnectionBannerKt.connectionBanner((O5.a_2) this.first, (O5.a_2) this.second,
                        (ConnectionState) this.third, (androidx.compose.ui.d_2) this.modifier, changed, changedDefault, composer, intValue);
            }
            case 9: {
                Y.k_2 composer = (Y.k_2) arg0;
                int intValue = (Integer) arg1;
                int changed = this.changed;
                int changedDefault = this.changedDefault;
                // Branches 9 and 10 take their view model from modifier and pass it as the fourth
                // argument.
                return PaymentScreenKt.paymentScreen((String) this.second, (O5.a_2) this.first, (O5.p_2) this.third,
                        (PaymentViewModel) this.modifier, changed, changedDefault, composer, intValue);
            }
            case 10: {
                Y.k_2 composer = (Y.k_2) arg0;
                int intValue = (Integer) arg1;
                int changed = this.changed;
                int changedDefault = this.changedDefault;
                return AddressPickerScreenKt.addressPickerScreen((String) this.second, (O5.l_2) this.third, (O5.a_2) this.first,
                        (AddressPickerViewModel) this.modifier, changed, changedDefault, composer, intValue);
            }
            case 11: {
                Y.k_2 composer = (Y.k_2) arg0;
                int intValue = (Integer) arg1;
                // The locals give the slot roles for selectionList: second holds the items, first
                // the selected String and third the select handler, while modifier supplies a
                // further O5.l_2.
                List items = (List) this.second;
                String selected = (String) this.first;
                O5.l_2 onSelect = (O5.l_2) this.third;
                int changed = this.changed;
                int changedDefault = this.changedDefault;
                return ShipmentComponentsKt.selectionList(items, selected, onSelect, (O5.l_2) this.modifier, changed, changedDefault, composer, intValue);
            }
            case 12: {
                Y.k_2 composer = (Y.k_2) arg0;
                int intValue = (Integer) arg1;
                int changed = this.changed;
                int changedDefault = this.changedDefault;
                return PhotoGridKt.photoGrid((String) this.modifier, (List) this.second, (O5.l_2) this.third, (O5.a_2) this.first, changed, changedDefault, composer, intValue);
            }
            case 13: {
                Y.k_2 composer = (Y.k_2) arg0;
                int intValue = (Integer) arg1;
                int changed = this.changed;
                int changedDefault = this.changedDefault;
                return PhotoGridKt.photoTile((PhotoDto) this.second, (O5.a_2) this.first, (O5.a_2) this.third, (androidx.compose.ui.d_2) this.modifier, changed,
                        changedDefault, composer, intValue);
            }
            case 14: {
                Y.k_2 composer = (Y.k_2) arg0;
                int intValue = (Integer) arg1;
                int changed = this.changed;
                int changedDefault = this.changedDefault;
                // Branches 14 and 15 both read three functions from first, third and modifier;
                // they differ in whether second is a PhotoViewerState or a List.
                return PhotoViewerKt.photoViewer((PhotoViewerState) this.second, (O5.a_2) this.first, (O5.a_2) this.third, (O5.a_2) this.modifier, changed, changedDefault, composer, intValue);
            }
            case 15: {
                Y.k_2 composer = (Y.k_2) arg0;
                int intValue = (Integer) arg1;
                List photos = (List) this.second;
                O5.a_2 function0 = (O5.a_2) this.first;
                O5.a_2 function02 = (O5.a_2) this.third;
                int changed = this.changed;
                int changedDefault = this.changedDefault;
                return PhotoViewerKt.photoPager(photos, function0, function02, (O5.a_2) this.modifier, changed, changedDefault, composer, intValue);
            }
            case 16: {
                Y.k_2 composer = (Y.k_2) arg0;
                int intValue = (Integer) arg1;
                int changed = this.changed;
                int changedDefault = this.changedDefault;
                // PanelStyle comes from modifier and the O5.l_2 from third, matching the id-16
                // constructor's layout.
                return PanelKt.panel((PanelState) this.second, (PanelStyle) this.modifier, (O5.a_2) this.first, (O5.l_2) this.third, changed, changedDefault, composer, intValue);
            }
            default: {
                Y.k_2 composer = (Y.k_2) arg0;
                int intValue = (Integer) arg1;
                int changed = this.changed;
                int changedDefault = this.changedDefault;
                // third is read before second, which undoes the crossed assignment in the id-17
                // constructor.
                return MessageInputKt.messageInput((O5.a_2) this.first, (O5.l_2) this.third, (O5.l_2) this.second, (androidx.compose.ui.d_2) this.modifier, changed,
                        changedDefault, composer, intValue);
            }
        }
    }
}
