/*
 * Captures the arguments for one of four composable calls and replays them when Compose invokes
 * the lambda with a Composer and a changed int. Each of the four constructors fixes kind to 0, 1,
 * 2 or 3 and spreads its own arguments over the shared generic fields. invoke switches on kind,
 * casts each field back to the type that constructor stored there, and appends the composer and
 * changed value. Because every field is read back in the role its matching constructor gave it, a
 * constructor and its switch branch must be changed together.
 */
package com.sydetor.customer.ui.address;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

import com.sydetor.customer.data.model.Region;
import com.sydetor.customer.ui.component.PricingErrorComponentsKt;
import com.sydetor.customer.ui.screen.shipment.AddressPickerScreenKt;

import app.refund.ui.PremiumUpdateInfo;
import app.refund.ui.UpdateComponentsKt;

public final class AddressComposableLambda2 implements Function2 {
    /**
     * intArg and intArg2 pass through unchanged as the two ints placed just before the composer in
     * every target call.
     */
    public final int intArg;
    public final boolean flag;
    public final int intArg2;
    /**
     * Holds a different type per kind: AddressViewModel for 0, String for 1 and 2,
     * PremiumUpdateInfo for 3; second, third, fourth and fifth likewise change type with kind.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Set only by the constructors, so it is always 0 to 3, and the default branch of invoke
     * therefore serves kind 3.
     */
    public final int kind;
    public final Object fourth;
    public final Object fifth;

    public AddressComposableLambda2(AddressViewModel first, boolean flag, Function1 second, Function0 third, Function1 fourth, Function0 fifth, int intArg, int intArg2) {
        this.kind = 0;
        this.first = first;
        this.flag = flag;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.intArg = intArg;
        this.intArg2 = intArg2;
    }

    /**
     * Kind 2 takes its parameters in a different order from the fields, and each parameter is
     * named after the field it fills; for example the List goes to fourth and the Region to third,
     * matching the casts in case 2.
     */
    public AddressComposableLambda2(String first, List fourth, Region third, Function1 second, boolean flag, Modifier fifth, int intArg, int intArg2) {
        this.kind = 2;
        this.first = first;
        this.fourth = fourth;
        this.third = third;
        this.second = second;
        this.flag = flag;
        this.fifth = fifth;
        this.intArg = intArg;
        this.intArg2 = intArg2;
    }

    // Each kind forwards to a different composable with the captured arguments.
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer;
        int changed;
        switch (this.kind) {
            case 0:
                composer = (Composer)obj;
                // Unboxes the changed value, so a null obj2 would throw NullPointerException and a
                // non-Integer a ClassCastException.
                changed = (Integer)obj2;
                return AddressScreenKt.showAddressListScreen((AddressViewModel)this.first, this.flag, (Function1)this.second, (Function0)this.third, (Function1)this.fourth, (Function0)this.fifth, this.intArg, this.intArg2, composer, changed);
            case 1:
                composer = (Composer)obj;
                changed = (Integer)obj2;
                return PricingErrorComponentsKt.PricingErrorDialog(this.flag, (String)this.first, (String)this.second, (Function0)this.third, (Function0)this.fifth, (Function0)this.fourth, this.intArg, this.intArg2, composer, changed);
            case 2:
                composer = (Composer)obj;
                changed = (Integer)obj2;
                return AddressPickerScreenKt.regionDropdownWithFlags((String)this.first, (List)this.fourth, (Region)this.third, (Function1)this.second, this.flag, (Modifier)this.fifth, this.intArg, this.intArg2, composer, changed);
            default:
                composer = (Composer)obj;
                changed = (Integer)obj2;
                // Kind 3 is the only one that stores a Float in second and a Modifier in fourth.
                return UpdateComponentsKt.showPremiumUpdateDialog(this.flag, (PremiumUpdateInfo)this.first, (Function0)this.third, (Function0)this.fifth, (Float)this.second, (Modifier)this.fourth, this.intArg, this.intArg2, composer, changed);
        }
    }

    public AddressComposableLambda2(boolean flag, String first, String second, Function0 third, Function0 fifth, Function0 fourth, int intArg, int intArg2) {
        this.kind = 1;
        this.flag = flag;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fifth = fifth;
        this.fourth = fourth;
        this.intArg = intArg;
        this.intArg2 = intArg2;
    }

    public AddressComposableLambda2(boolean flag, PremiumUpdateInfo first, Function0 third, Function0 fifth, Float second, Modifier fourth, int intArg, int intArg2) {
        this.kind = 3;
        this.flag = flag;
        this.first = first;
        this.third = third;
        this.fifth = fifth;
        this.second = second;
        this.fourth = fourth;
        this.intArg = intArg;
        this.intArg2 = intArg2;
    }
}
