/*
 * Composable function that renders either the home content or the profile content, chosen by the
 * constructor that built it. Both shapes share one set of loosely typed fields. The home
 * constructor fills them with a user, lists, a connection state, a title and callbacks. The
 * profile constructor fills the same slots with a ProfileViewModel and thirteen Function0
 * callbacks. invoke casts each field back to the type its branch expects and forwards them, with
 * the composer and the flag integer, to a delegate.
 */
package com.sydetor.customer.ui.screen.home;

import androidx.compose.runtime.Composer;
import com.sydetor.customer.data.model.UserInfo;
import com.sydetor.customer.service.ConnectionState;
import com.sydetor.customer.ui.screen.profile.ProfileScreenKt2;
import com.sydetor.customer.ui.screen.profile.ProfileViewModel;
import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import java.util.List;

public final class HomeScreenLambda implements Function2 {

    // Selects between the home content and the profile content.
    public final int variant;
    /**
     * The Object and Function types let one slot hold either a home value or a profile callback.
     * Field names fit only the home shape; in the profile shape, for example, orders holds the
     * eighth callback.
     */
    public final Object connection;
    public final Object user;
    public final Object items;
    public final Object orders;
    public final Function0 onSettings;
    public final Function0 onLogout;
    public final Function0 onCheckout;
    public final Function0 onRefresh;
    public final Function onSelect;
    public final Function listState;
    public final Function0 onWallet;
    public final Object title;
    /**
     * count, topInset and bottomInset are the only int values, and they keep the same slot in both
     * shapes.
     */
    public final int count;
    public final Function0 onProfile;
    public final int topInset;
    public final int bottomInset;
    public final Function0 onOpen;

    public HomeScreenLambda(UserInfo userInfo, List list, int i, List list2, Function0 function0, Function0 function02, Function1 function1, Function0 function03, Function0 function04, Function3 function3, Function0 function05, Function0 function06, ConnectionState connectionState, String str, Function0 function07, int i2, int i3) {
        // Arguments are stored so that invoke passes them to homeContentDelegate in the order
        // given here, with count third.
        this.variant = 0;
        this.user = userInfo;
        this.orders = list;
        this.count = i;
        this.items = list2;
        this.onRefresh = function0;
        this.onOpen = function02;
        this.onSelect = function1;
        this.onSettings = function03;
        this.onWallet = function04;
        this.listState = function3;
        this.onLogout = function05;
        this.onProfile = function06;
        this.connection = connectionState;
        this.title = str;
        this.onCheckout = function07;
        this.topInset = i2;
        this.bottomInset = i3;
    }


    @Override
    public final Object invoke(Object obj, Object obj2) {
        // variant is final and set only by the constructors, so the casts in each branch match
        // what that branch's constructor stored.
        int variant = this.variant;
        Composer composer = (Composer) obj;
        switch (variant) {
            case 0:
                return HomeScreenKt.homeContentDelegate(
                        (UserInfo) this.user,
                        (List) this.orders,
                        this.count,
                        (List) this.items,
                        this.onRefresh,
                        this.onOpen,
                        (Function1) this.onSelect,
                        this.onSettings,
                        this.onWallet,
                        (Function3) this.listState,
                        this.onLogout,
                        this.onProfile,
                        (ConnectionState) this.connection,
                        (String) this.title,
                        this.onCheckout,
                        this.topInset,
                        this.bottomInset,
                        composer,
                        (Integer) obj2);
            // Any non-zero variant takes this branch, though only the profile constructor sets
            // one, and it sets 1.
            default:
                // Callbacks reach profileContentDelegate in constructor order, followed by count,
                // topInset and bottomInset. So count comes after the thirteen callbacks here,
                // while it sits third in the home call.
                return ProfileScreenKt2.profileContentDelegate(
                        (ProfileViewModel) this.user,
                        this.onRefresh,
                        this.onOpen,
                        this.onSettings,
                        this.onWallet,
                        this.onLogout,
                        this.onProfile,
                        this.onCheckout,
                        (Function0) this.orders,
                        (Function0) this.items,
                        (Function0) this.onSelect,
                        (Function0) this.listState,
                        (Function0) this.connection,
                        (Function0) this.title,
                        this.count,
                        this.topInset,
                        this.bottomInset,
                        composer,
                        (Integer) obj2);
        }
    }

    public HomeScreenLambda(ProfileViewModel profileViewModel, Function0 function0, Function0 function02, Function0 function03, Function0 function04, Function0 function05, Function0 function06, Function0 function07, Function0 function08, Function0 function09, Function0 function010, Function0 function011, Function0 function012, Function0 function013, int i, int i2, int i3) {
        // Puts the view model in the user slot, where the default branch casts it back to
        // ProfileViewModel.
        this.variant = 1;
        this.user = profileViewModel;
        this.onRefresh = function0;
        this.onOpen = function02;
        this.onSettings = function03;
        this.onWallet = function04;
        this.onLogout = function05;
        this.onProfile = function06;
        this.onCheckout = function07;
        this.orders = function08;
        this.items = function09;
        this.onSelect = function010;
        this.listState = function011;
        this.connection = function012;
        this.title = function013;
        this.count = i;
        this.topInset = i2;
        this.bottomInset = i3;
    }
}
