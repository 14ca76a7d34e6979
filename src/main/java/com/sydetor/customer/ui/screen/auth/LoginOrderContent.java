/*
 * Composable body that serves three targets through one set of seventeen fields. Each of the three
 * constructors fixes a variant, and invoke casts the stored values back and forwards them to
 * LoginScreenKt.oneClickRegisterCardContent, OrderDetailComponents.modernOrderDetailContent or
 * ProfileScreenKt.ProfileScreenEntry. The values go in that constructor's parameter order,
 * followed by three int flags, the composer and changed. Fields typed Object or Function hold
 * different kinds of value per variant, so their names describe only one use.
 */
package com.sydetor.customer.ui.screen.auth;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.sydetor.customer.domain.model.Order;
import com.sydetor.customer.ui.screen.order.OrderDetailComponents;
import com.sydetor.customer.ui.screen.order.OrderDetailUiState;
import com.sydetor.customer.ui.screen.profile.ProfileScreenKt;
import com.sydetor.customer.ui.screen.profile.ProfileViewModel;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LoginOrderContent implements Function2 {
    /**
     * 0 for the LoginUiState constructor, 1 for the Order constructor and 2 for the
     * ProfileViewModel constructor; the field is final, so an instance never switches target.
     */
    public final int $variant;
    /**
     * Holds the LoginUiState, Order or ProfileViewModel that the chosen target receives as its
     * first argument.
     */
    public final Object $state;
    /**
     * Holds a Function1 in variant 0, an OrderDetailUiState in variant 1 and a Function0 in
     * variant 2.
     */
    public final Object $onLogout;
    public final Function0 $onRefreshOrder;
    public final Function0 $action1;
    public final Function0 $action2;
    public final Function0 $onRefreshShipment;
    public final Function0 $action3;
    public final Function0 $action4;
    public final Function0 $action5;
    /**
     * $onRefreshDriver, $action6 and $action7 use kotlin.Function so that they can hold a
     * Function1 in variant 0 and a Function0 in the other variants.
     */
    public final Function $onRefreshDriver;
    public final Function $action6;
    public final Function $action7;
    /**
     * Holds a Modifier in variants 0 and 1 but a Function0 in variant 2, so ProfileScreenEntry
     * receives no Modifier from this class.
     */
    public final Object $onEditAddress;
    /**
     * The three ints are forwarded unchanged after the named arguments.
     */
    public final int $outerFlags;
    public final int $outerFlags_1;
    public final int $outerFlags_2;

    /**
     * Variant 1 constructor; the OrderDetailUiState is stored in $onLogout and passed second to
     * modernOrderDetailContent.
     */
    public LoginOrderContent(Order state, OrderDetailUiState onLogout, Function0 onRefreshOrder, Function0 action1, Function0 action2, Function0 onRefreshShipment, Function0 action3, Function0 action4, Function0 action5, Function0 onRefreshDriver, Function0 action6, Function0 action7, Modifier onEditAddress, int outerFlags, int outerFlags1, int outerFlags2) {
        this.$variant = 1;
        this.$state = state;
        this.$onLogout = onLogout;
        this.$onRefreshOrder = onRefreshOrder;
        this.$action1 = action1;
        this.$action2 = action2;
        this.$onRefreshShipment = onRefreshShipment;
        this.$action3 = action3;
        this.$action4 = action4;
        this.$action5 = action5;
        this.$onRefreshDriver = onRefreshDriver;
        this.$action6 = action6;
        this.$action7 = action7;
        this.$onEditAddress = onEditAddress;
        this.$outerFlags = outerFlags;
        this.$outerFlags_1 = outerFlags1;
        this.$outerFlags_2 = outerFlags2;
    }

    @Override
    public final Object invoke(Object rawComposer, Object changed) {
        int variant = this.$variant;
        // The composer cast is shared by every branch, while changed is unboxed separately in each
        // branch.
        Composer composer = (Composer) rawComposer;
        switch (variant) {
            case 0:
                {
                    int intValue = (Integer) changed;
                    // The argument order mirrors the variant 0 constructor, with the Function1
                    // values cast back from the Function and Object fields.
                    return LoginScreenKt.oneClickRegisterCardContent((LoginUiState) this.$state, this.$onRefreshOrder, this.$action1, (Function1) this.$onLogout, (Function1) this.$onRefreshDriver, (Function1) this.$action6, this.$action2, this.$onRefreshShipment, this.$action3, (Function1) this.$action7, this.$action4, this.$action5, (Modifier) this.$onEditAddress, this.$outerFlags, this.$outerFlags_1, this.$outerFlags_2, composer, intValue);
                }
            case 1:
                {
                    int intValue = (Integer) changed;
                    // In this branch every callback field is a Function0, and $onLogout is cast to
                    // OrderDetailUiState.
                    return OrderDetailComponents.modernOrderDetailContent((Order) this.$state, (OrderDetailUiState) this.$onLogout, this.$onRefreshOrder, this.$action1, this.$action2, this.$onRefreshShipment, this.$action3, this.$action4, this.$action5, (Function0) this.$onRefreshDriver, (Function0) this.$action6, (Function0) this.$action7, (Modifier) this.$onEditAddress, this.$outerFlags, this.$outerFlags_1, this.$outerFlags_2, composer, intValue);
                }
            default:
                {
                    int intValue = (Integer) changed;
                    // The default branch covers variant 2; the constructors only ever set 0, 1 or
                    // 2.
                    return ProfileScreenKt.ProfileScreenEntry((ProfileViewModel) this.$state, this.$onRefreshOrder, this.$action1, this.$action2, this.$onRefreshShipment, this.$action3, this.$action4, this.$action5, (Function0) this.$onLogout, (Function0) this.$onRefreshDriver, (Function0) this.$action6, (Function0) this.$action7, (Function0) this.$onEditAddress, this.$outerFlags, this.$outerFlags_1, this.$outerFlags_2, composer, intValue);
                }
        }
    }

    /**
     * Variant 0 constructor; its parameters alternate between Function0 and Function1, and each is
     * stored in the field that the variant 0 branch reads back.
     */
    public LoginOrderContent(LoginUiState state, Function0 onRefreshOrder, Function0 action1, Function1 onLogout, Function1 onRefreshDriver, Function1 action6, Function0 action2, Function0 onRefreshShipment, Function0 action3, Function1 action7, Function0 action4, Function0 action5, Modifier onEditAddress, int outerFlags, int outerFlags1, int outerFlags2) {
        this.$variant = 0;
        this.$state = state;
        this.$onRefreshOrder = onRefreshOrder;
        this.$action1 = action1;
        this.$onLogout = onLogout;
        this.$onRefreshDriver = onRefreshDriver;
        this.$action6 = action6;
        this.$action2 = action2;
        this.$onRefreshShipment = onRefreshShipment;
        this.$action3 = action3;
        this.$action7 = action7;
        this.$action4 = action4;
        this.$action5 = action5;
        this.$onEditAddress = onEditAddress;
        this.$outerFlags = outerFlags;
        this.$outerFlags_1 = outerFlags1;
        this.$outerFlags_2 = outerFlags2;
    }

    /**
     * Variant 2 constructor; every callback parameter is a Function0, including the one stored in
     * $onEditAddress.
     */
    public LoginOrderContent(ProfileViewModel state, Function0 onRefreshOrder, Function0 action1, Function0 action2, Function0 onRefreshShipment, Function0 action3, Function0 action4, Function0 action5, Function0 onLogout, Function0 onRefreshDriver, Function0 action6, Function0 action7, Function0 onEditAddress, int outerFlags, int outerFlags1, int outerFlags2) {
        this.$variant = 2;
        this.$state = state;
        this.$onRefreshOrder = onRefreshOrder;
        this.$action1 = action1;
        this.$action2 = action2;
        this.$onRefreshShipment = onRefreshShipment;
        this.$action3 = action3;
        this.$action4 = action4;
        this.$action5 = action5;
        this.$onLogout = onLogout;
        this.$onRefreshDriver = onRefreshDriver;
        this.$action6 = action6;
        this.$action7 = action7;
        this.$onEditAddress = onEditAddress;
        this.$outerFlags = outerFlags;
        this.$outerFlags_1 = outerFlags1;
        this.$outerFlags_2 = outerFlags2;
    }
}
