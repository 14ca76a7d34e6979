/*
 * Composable body with two variants that share eleven stored values. The first constructor sets
 * variant 0, for which invoke forwards to LoginScreenKt.oneClickLoginDialogContent; the second
 * sets variant 1, for which invoke forwards to AddressPickerScreenKt.manualInputSectionWithFlags.
 * Each call receives the fields in its own constructor's parameter order, then the flags int, the
 * composer and changed.
 */
package com.sydetor.customer.ui.screen.auth;

import androidx.compose.runtime.Composer;

import com.sydetor.customer.ui.screen.shipment.AddressPickerScreenKt;
import com.sydetor.customer.ui.screen.shipment.AddressPickerUiState;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LoginShipmentContent implements Function2 {
    /**
     * The constructor used fixes this value, and only 0 and 1 occur.
     */
    public final int $variant;
    public final Object $state;
    public final Function0 $onOpenMapPicker;
    public final Function0 $action1;
    /**
     * The fields typed Function hold a Function0 in variant 0 and a Function1 in variant 1:
     * $outerAction, $action2, $action3, $onUpdateCustomProvince and $onSelectProvince.
     */
    public final Function $outerAction;
    /**
     * $onManualAddressChanged and $onUpdateExtCountry are Function1 in both variants, and
     * $onOpenMapPicker and $action1 are Function0 in both, so none of these four needs a cast.
     */
    public final Function1 $onManualAddressChanged;
    public final Function $action2;
    public final Function $action3;
    public final Function1 $onUpdateExtCountry;
    public final Function $onUpdateCustomProvince;
    public final Function $onSelectProvince;
    public final int $flags;

    /**
     * Variant 0 constructor; every Function-typed parameter here is a Function0.
     */
    public LoginShipmentContent(LoginUiState state, Function0 onOpenMapPicker, Function0 action1, Function0 outerAction, Function1 onManualAddressChanged, Function0 action2, Function0 action3, Function1 onUpdateExtCountry, Function0 onUpdateCustomProvince, Function0 onSelectProvince, int flags) {
        this.$variant = 0;
        this.$state = state;
        this.$onOpenMapPicker = onOpenMapPicker;
        this.$action1 = action1;
        this.$outerAction = outerAction;
        this.$onManualAddressChanged = onManualAddressChanged;
        this.$action2 = action2;
        this.$action3 = action3;
        this.$onUpdateExtCountry = onUpdateExtCountry;
        this.$onUpdateCustomProvince = onUpdateCustomProvince;
        this.$onSelectProvince = onSelectProvince;
        this.$flags = flags;
    }

    @Override
    public final Object invoke(Object rawComposer, Object changed) {
        // Each branch unboxes changed from an Integer and casts only the fields whose type differs
        // between the variants.
        switch (this.$variant) {
            case 0:
                {
                    Composer composer = (Composer) rawComposer;
                    int intValue = (Integer) changed;
                    return LoginScreenKt.oneClickLoginDialogContent((LoginUiState) this.$state, this.$onOpenMapPicker, this.$action1, (Function0) this.$outerAction, this.$onManualAddressChanged, (Function0) this.$action2, (Function0) this.$action3, this.$onUpdateExtCountry, (Function0) this.$onUpdateCustomProvince, (Function0) this.$onSelectProvince, this.$flags, composer, intValue);
                }
            default:
                {
                    Composer composer = (Composer) rawComposer;
                    int intValue = (Integer) changed;
                    // The default branch serves variant 1; here $onOpenMapPicker and $action1 move
                    // to eighth and tenth place, matching the second constructor.
                    return AddressPickerScreenKt.manualInputSectionWithFlags((AddressPickerUiState) this.$state, this.$onManualAddressChanged, this.$onUpdateExtCountry, (Function1) this.$outerAction, (Function1) this.$action2, (Function1) this.$action3, (Function1) this.$onUpdateCustomProvince, this.$onOpenMapPicker, (Function1) this.$onSelectProvince, this.$action1, this.$flags, composer, intValue);
                }
        }
    }

    /**
     * Variant 1 constructor, for the AddressPickerUiState.
     */
    public LoginShipmentContent(AddressPickerUiState state, Function1 onManualAddressChanged, Function1 onUpdateExtCountry, Function1 outerAction, Function1 action2, Function1 action3, Function1 onUpdateCustomProvince, Function0 onOpenMapPicker, Function1 onSelectProvince, Function0 action1, int flags) {
        this.$variant = 1;
        this.$state = state;
        this.$onManualAddressChanged = onManualAddressChanged;
        this.$onUpdateExtCountry = onUpdateExtCountry;
        this.$outerAction = outerAction;
        this.$action2 = action2;
        this.$action3 = action3;
        this.$onUpdateCustomProvince = onUpdateCustomProvince;
        this.$onOpenMapPicker = onOpenMapPicker;
        this.$onSelectProvince = onSelectProvince;
        this.$action1 = action1;
        this.$flags = flags;
    }
}
