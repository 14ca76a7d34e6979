/*
 * Packs thirty navigation callbacks into one class: each instance captures a navController and an
 * index, and invoke casts its single argument to the type the selected handler takes before
 * calling it. The index alone decides which screen's lambda runs and what argument type is
 * accepted; passing another type raises ClassCastException.
 */
package com.sydetor.customer;

import O5.l_2;

import androidx.navigation.s_2;
import androidx.navigation.v_2;

import app.navigation.AppNavGraph.AddressSelectionNavigation;
import app.navigation.AppNavGraph.CreateShipmentComposable;
import app.navigation.AppNavGraph.DestinationAddressComposable;
import app.navigation.AppNavGraph.OrderDetailRoute;
import app.navigation.AppNavGraph.OrderDetailsScreenDestination;
import app.navigation.AppNavGraph.OrderListRoute;
import app.navigation.AppNavGraph.OriginAddressComposable;
import app.navigation.AppNavGraph.PaymentRecordsDestination;
import app.navigation.AppNavGraph.ChatScreenDestination;
import app.navigation.AppNavGraph.TrackingScreenDestination;

import app.navigation2.BottomBarContent2;
import app.navigation2.HomeDestination;
import app.navigation2.NavigationBarContent;
import app.navigation2.OrderListDestination;
import app.navigation2.OrderListRouteContent;

import com.sydetor.customer.data.model.AddressWithContact;
import com.sydetor.customer.ui.payment.PaymentScreenArgs;
import com.sydetor.customer.ui.screen.address.AddressEndpoint;

// Shared lambda class; the index selects which navigation callback runs.
public final class NavigationCallbackDispatcher implements l_2 {
    /**
     * Fixed at construction; 0 to 28 pick a case, and any other value, such as 29 or -1, falls to
     * the default branch.
     */
    public final int index;
    /**
     * Passed unchanged as the first argument of every handler.
     */
    public final s_2 navController;

    public NavigationCallbackDispatcher(s_2 navController, int i) {
        this.index = i;
        this.navController = navController;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            // Index 0 is MainNavContent's string handler; 1 to 4 belong to
            // CreateShipmentComposable, where only 2 takes an AddressEndpoint and the rest take
            // strings.
            case 0:
                return MainNavContent.onUpdateClicked2$lambda$6$lambda$5$lambda$4(this.navController, (String) obj);
            case 1:
                return CreateShipmentComposable.CreateShipmentComposable$lambda$0$lambda$7(this.navController, (String) obj);
            case 2:
                return CreateShipmentComposable.CreateShipmentComposable$lambda$0$lambda$1(this.navController, (AddressEndpoint) obj);
            case 3:
                return CreateShipmentComposable.CreateShipmentComposable$lambda$0$lambda$2(this.navController, (String) obj);
            case 4:
                return CreateShipmentComposable.CreateShipmentComposable$lambda$0$lambda$3(this.navController, (String) obj);
            // Indexes 5 and 6 take an AddressWithContact, for the origin and destination address
            // screens respectively.
            case 5:
                return OriginAddressComposable.OriginAddressComposable$lambda$0$lambda$9(this.navController, (AddressWithContact) obj);
            case 6:
                return DestinationAddressComposable.DestinationAddressComposable$lambda$0$lambda$9(this.navController, (AddressWithContact) obj);
            // Indexes 7 to 12 serve OrderListRoute and OrderDetailRoute; all take strings except
            // 12, which expects PaymentScreenArgs.
            case 7:
                return OrderListRoute.OrderListRoute$lambda$0$lambda$3(this.navController, (String) obj);
            case 8:
                return OrderListRoute.OrderListRoute$lambda$0$lambda$5(this.navController, (String) obj);
            case 9:
                return OrderListRoute.OrderListRoute$lambda$0$lambda$6(this.navController, (String) obj);
            case 10:
                return OrderDetailRoute.OrderDetailRoute$lambda$0$lambda$4(this.navController, (String) obj);
            case 11:
                return OrderDetailRoute.OrderDetailRoute$lambda$0$lambda$5(this.navController, (String) obj);
            case 12:
                return OrderDetailRoute.OrderDetailRoute$lambda$0$lambda$6(this.navController, (PaymentScreenArgs) obj);
            // Tracking (13, 14), order details (15, 16) and chat (17, 18) handlers; 18 is the only
            // one of these that takes PaymentScreenArgs.
            case 13:
                return TrackingScreenDestination.TrackingScreenDestination$lambda$0$lambda$0(this.navController, (String) obj);
            case 14:
                return TrackingScreenDestination.TrackingScreenDestination$lambda$0$lambda$1(this.navController, (String) obj);
            case 15:
                return OrderDetailsScreenDestination.OrderDetailsScreenDestination$lambda$0$lambda$2(this.navController, (String) obj);
            case 16:
                return OrderDetailsScreenDestination.OrderDetailsScreenDestination$lambda$0$lambda$3(this.navController, (String) obj);
            case 17:
                return ChatScreenDestination.ChatScreenDestination$lambda$0$lambda$0(this.navController, (String) obj);
            case 18:
                return ChatScreenDestination.ChatScreenDestination$lambda$0$lambda$1(this.navController, (PaymentScreenArgs) obj);
            case 19:
                return PaymentRecordsDestination.PaymentRecordsScreen$lambda$0$lambda$1(this.navController, (String) obj);
            // The argument must be a non-null Long because it is unboxed before the call: a null
            // throws NullPointerException, and an Integer such as 5 throws ClassCastException.
            case 20:
                return AddressSelectionNavigation.setupAddressSelectionNavigation$lambda$1(this.navController, ((Long) obj).longValue());
            // Indexes 21 and 25 pass the argument as a v_2 to the two bar handlers in
            // app.navigation2.
            case 21:
                return BottomBarContent2.BottomBarContent$lambda$7$lambda$3$lambda$2(this.navController, (v_2) obj);
            // Indexes 22 to 24 and 26 to 29 are further string handlers in app.navigation2.
            case 22:
                return OrderListRouteContent.OrderListRouteContent$lambda$0$lambda$2(this.navController, (String) obj);
            case 23:
                return OrderListRouteContent.OrderListRouteContent$lambda$0$lambda$3(this.navController, (String) obj);
            case 24:
                return OrderListRouteContent.OrderListRouteContent$lambda$0$lambda$4(this.navController, (String) obj);
            case 25:
                return NavigationBarContent.NavigationBarContent$lambda$7$lambda$2$lambda$1(this.navController, (v_2) obj);
            case 26:
                return HomeDestination.HomeDestination$lambda$0$lambda$2(this.navController, (String) obj);
            case 27:
                return OrderListDestination.OrderListDestination$lambda$0$lambda$2(this.navController, (String) obj);
            case 28:
                return OrderListDestination.OrderListDestination$lambda$0$lambda$3(this.navController, (String) obj);
            // Reached for index 29 and any out-of-range index, which runs this handler rather than
            // throwing.
            default:
                return OrderListDestination.OrderListDestination$lambda$0$lambda$4(this.navController, (String) obj);
        }
    }
}
