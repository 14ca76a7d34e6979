/*
 * Bundles the arguments of one of four composable calls so that the holder can make the call later
 * as a two-argument function of a composer and an int. Each constructor sets branch to its own
 * fixed value, 0 to 3, and spreads its arguments over the shared fields. invoke switches on
 * branch, casts each field back to the type that constructor stored, and forwards them with the
 * two stored ints and the incoming composer and int. Branch 0 shows the map view, 1 the address
 * search bar, 2 the chat screen and 3 the order list.
 */
package com.sydetor.customer.ui.screen.address;

import com.baidu.mapapi.model.LatLng;
import com.sydetor.customer.ui.screen.chat.ChatScreenKt;
import com.sydetor.customer.ui.screen.chat.ChatViewModel;
import com.sydetor.customer.ui.screen.order.OrderListScreenKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import Y.k_2;

// The fields are shared by the four constructors; what each one holds depends on the branch.
public final class AddressComposeLambda implements Function2 {
    /**
     * Holds a LatLng in branch 0, a String in branches 1 and 2, and a List in branch 3.
     */
    public final Object first;
    /**
     * Holds a LatLng in branch 0, a Function0 in branch 1, a String in branch 2 and a Function1 in
     * branch 3.
     */
    public final Object second;
    /**
     * Holds a RouteEndpoint in branches 0 and 1 and a String in branches 2 and 3.
     */
    public final Object third;
    public final Function1 onSelectFirst;
    /**
     * Holds a Function1 in every branch except 1, where it carries the focus object.
     */
    public final Object onSelectSecond;
    /**
     * Holds a Function0 in branches 0 to 2 but the x0.d_2 value in branch 3.
     */
    public final Object onCallback;
    /**
     * Holds the modifier in branches 0, 1 and 3 but the ChatViewModel in branch 2.
     */
    public final Object modifier;
    /**
     * Both flag ints are stored unchanged and passed straight to the target call, just before the
     * composer.
     */
    public final int changedBits;
    public final int defaultBits;
    /**
     * Fixed by whichever constructor ran. A field stored under the wrong name in a constructor
     * only fails later, as a ClassCastException inside invoke.
     */
    public final int branch;

	public AddressComposeLambda(LatLng latLng, LatLng latLng2, RouteEndpoint routeEndpoint, Function1 function1, Function1 function12, Function0 function0, androidx.compose.ui.d_2 modifier, int changedBits, int defaultBits) {
        this.branch = 0;
        this.first = latLng;
        this.second = latLng2;
        this.third = routeEndpoint;
        this.onSelectFirst = function1;
        this.onSelectSecond = function12;
        this.onCallback = function0;
        this.modifier = modifier;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    /**
     * The argument order does not follow the field names here: the second Function0 goes into
     * second and the focus object into onSelectSecond. invoke reverses exactly this mapping.
     */
    public AddressComposeLambda(String str, Function1 function1, Function0 function0, Function0 function02, androidx.compose.ui.focus.i_2 focusTarget, RouteEndpoint routeEndpoint, androidx.compose.ui.d_2 modifier, int changedBits, int defaultBits) {
        this.branch = 1;
        this.first = str;
        this.onSelectFirst = function1;
        this.onCallback = function0;
        this.second = function02;
        this.onSelectSecond = focusTarget;
        this.third = routeEndpoint;
        this.modifier = modifier;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    public AddressComposeLambda(String str, String str2, String str3, Function0 function0, Function1 function1, Function1 function12, ChatViewModel chatViewModel, int changedBits, int defaultBits) {
        this.branch = 2;
        this.first = str;
        this.second = str2;
        this.third = str3;
        this.onCallback = function0;
        this.onSelectFirst = function1;
        this.onSelectSecond = function12;
        this.modifier = chatViewModel;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    /**
     * The third Function1 lands in second, the String in third and the x0.d_2 value in onCallback.
     */
    public AddressComposeLambda(List list, Function1 function1, Function1 function12, Function1 function13, String str, x0.d_2 icon, androidx.compose.ui.d_2 modifier, int changedBits, int defaultBits) {
        this.branch = 3;
        this.first = list;
        this.onSelectFirst = function1;
        this.onSelectSecond = function12;
        this.second = function13;
        this.third = str;
        this.onCallback = icon;
        this.modifier = modifier;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

	@Override
	public final Object invoke(Object obj, Object obj2) {
		// Only the constructors set branch, so default is reached by branch 3, the order list.
		switch (this.branch) {
            case 0:
                // obj must be a k_2 and obj2 an Integer, or these casts throw.
                k_2 composer = (k_2) obj;
                int intValue = ((Integer) obj2).intValue();
                return AddressScreenKt.showBaiduMapView((LatLng) this.first, (LatLng) this.second, (RouteEndpoint) this.third, this.onSelectFirst, (Function1) this.onSelectSecond, (Function0) this.onCallback, (androidx.compose.ui.d_2) this.modifier, this.changedBits, this.defaultBits, composer, intValue);
            case 1:
                k_2 composer2 = (k_2) obj;
                int intValue2 = ((Integer) obj2).intValue();
                return AddressScreenKt.renderSearchBar((String) this.first, this.onSelectFirst, (Function0) this.onCallback, (Function0) this.second, (androidx.compose.ui.focus.i_2) this.onSelectSecond, (RouteEndpoint) this.third, (androidx.compose.ui.d_2) this.modifier, this.changedBits, this.defaultBits, composer2, intValue2);
            case 2:
                k_2 composer3 = (k_2) obj;
                int intValue3 = ((Integer) obj2).intValue();
                return ChatScreenKt.chatScreenWithDefaults((String) this.first, (String) this.second, (String) this.third, (Function0) this.onCallback, this.onSelectFirst, (Function1) this.onSelectSecond, (ChatViewModel) this.modifier, this.changedBits, this.defaultBits, composer3, intValue3);
            default:
                k_2 composer4 = (k_2) obj;
                int intValue4 = ((Integer) obj2).intValue();
                return OrderListScreenKt.worldClassOrderList((List) this.first, this.onSelectFirst, (Function1) this.onSelectSecond, (Function1) this.second, (String) this.third, (x0.d_2) this.onCallback, (androidx.compose.ui.d_2) this.modifier, this.changedBits, this.defaultBits, composer4, intValue4);
        }
	}
}
