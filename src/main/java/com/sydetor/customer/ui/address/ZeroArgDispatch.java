/*
 * Wraps a single Function0 with a kind number so one class can stand in for thirty different
 * handlers. invoke passes the captured action unchanged to the static handler the kind selects and
 * returns that handler's result. Kinds 0 to 28 each have their own branch; any other value,
 * negatives included, reaches OrderFeeCard.invokeAction. The kind is the only link between a
 * construction site and its handler, so inserting or renumbering a branch redirects existing
 * callers.
 */
package com.sydetor.customer.ui.address;

import kotlin.jvm.functions.Function0;

import com.sydetor.customer.ui.component.CardContent;
import com.sydetor.customer.ui.component.LoadingDialogKt;
import com.sydetor.customer.ui.component.PhotoComponentsKt;
import com.sydetor.customer.ui.screen.address.AddressFormCardContent;
import com.sydetor.customer.ui.screen.address.AddressSelectionScreenKt;
import com.sydetor.customer.ui.screen.auth.AuthCardContent;
import com.sydetor.customer.ui.screen.auth.LoginScreenKt;
import com.sydetor.customer.ui.screen.auth.PhoneAuthCardContent;
import com.sydetor.customer.ui.screen.auth.RegistrationMethodContent;
import com.sydetor.customer.ui.screen.home.HomeScreenKt;
import com.sydetor.customer.ui.screen.home.StatsSectionItem;
import com.sydetor.customer.ui.screen.order.OrderDetailScreenKt;
import com.sydetor.customer.ui.screen.order.OrderFeeCard;
import com.sydetor.customer.ui.screen.order.PhotoAndExceptionCardContent;

public final class ZeroArgDispatch implements Function0 {
    public final int kind;
    /**
     * Not invoked by this class itself; it is only forwarded to the selected handler.
     */
    public final Function0 action;

    public ZeroArgDispatch(int kind, Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    // Each kind passes the captured action to a different handler.
    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Kinds 0 and 1 are the only targets in this package; the rest live in the component
            // and screen packages.
            case 0: {
                return AddressCardContent.runCallback(this.action);
            }
            case 1: {
                return AddFabContent.runOnClick(this.action);
            }
            case 2: {
                return CardContent.runAction(this.action);
            }
            case 3: {
                return LoadingDialogKt.invokeIfPresent(this.action);
            }
            case 4: {
                // Kinds 4 and 5 share PhotoComponentsKt, and kinds 6 and 7 share
                // AddressSelectionScreenKt, each kind with its own entry.
                return PhotoComponentsKt.invokeGridItemClick(this.action);
            }
            case 5: {
                return PhotoComponentsKt.invokeDetailDismiss(this.action);
            }
            case 6: {
                return AddressSelectionScreenKt.invokeAction(this.action);
            }
            case 7: {
                return AddressSelectionScreenKt.onQuickActionClick(this.action);
            }
            case 8: {
                // Kinds 8 to 11 use the AddressScreenKt from the screen.address package, written
                // out in full because this package has its own AddressScreenKt, used by
                // SelectAddressAction and the Function2 classes.
                return com.sydetor.customer.ui.screen.address.AddressScreenKt.invokeActionCallback(this.action);
            }
            case 9: {
                return com.sydetor.customer.ui.screen.address.AddressScreenKt.onAddressBookItemClick(this.action);
            }
            case 10: {
                return com.sydetor.customer.ui.screen.address.AddressScreenKt.invokeCurrentLocationAction(this.action);
            }
            case 11: {
                return com.sydetor.customer.ui.screen.address.AddressScreenKt.onSearchResultClick(this.action);
            }
            case 12: {
                return AddressFormCardContent.invokeAction(this.action);
            }
            case 13: {
                return LoginScreenKt.invokeAction(this.action);
            }
            case 14: {
                return LoginScreenKt.invokeCallback(this.action);
            }
            case 15: {
                // Kinds 15 to 18 are four separate AuthCardContent entries; their numbers must
                // stay aligned with the call sites that build them.
                return AuthCardContent.runLoginAction(this.action);
            }
            case 16: {
                return AuthCardContent.runConfirmAction(this.action);
            }
            case 17: {
                return AuthCardContent.runRetryAction(this.action);
            }
            case 18: {
                return AuthCardContent.runPrivacyAction(this.action);
            }
            case 19: {
                return PhoneAuthCardContent.runAction(this.action);
            }
            case 20: {
                return PhoneAuthCardContent.runOtherAction(this.action);
            }
            case 21: {
                return RegistrationMethodContent.invokeFirstAction(this.action);
            }
            case 22: {
                return RegistrationMethodContent.invokeSecondAction(this.action);
            }
            case 23: {
                // Kinds 23 and 24 both go to HomeScreenKt, and kind 25 to StatsSectionItem in the
                // same home package.
                return HomeScreenKt.bridgeViewAll(this.action);
            }
            case 24: {
                return HomeScreenKt.bridgeQuickShipping(this.action);
            }
            case 25: {
                return StatsSectionItem.onNearbyDriversClick(this.action);
            }
            case 26: {
                return OrderDetailScreenKt.OrderDetailContentItem(this.action);
            }
            case 27: {
                return OrderDetailScreenKt.PriceCardItem(this.action);
            }
            case 28: {
                return PhotoAndExceptionCardContent.invokeViewOrderPhoto(this.action);
            }
        }
        // Kind 29 and every value outside 0 to 28 end up here.
        return OrderFeeCard.invokeAction(this.action);
    }
}
