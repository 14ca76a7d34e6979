/*
 * Composable lambda that replays one of three section renderers with values stored at
 * construction, choosing the target by a variant that each constructor fixes. The list constructor
 * sets 0 for addressBookSectionWithFlags, the icon/label constructor sets 1 for
 * modeButtonWithFlags, and the wallet constructor sets 2 for WalletScreenKt.walletHeaderSection.
 * payload and secondary are untyped because each variant stores something different there, and
 * invoke casts them back to match.
 */
package com.sydetor.customer.ui.screen.shipment;

import androidx.compose.runtime.Composer;

import com.sydetor.customer.data.model.WalletInfoResponse;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ShipmentWalletLambda implements Function2 {
    public final int variant;
    /**
     * Holds the List for variant 0, the x0.d_2 icon for variant 1, or the WalletInfoResponse for
     * variant 2.
     */
    public final Object payload;
    public final boolean flag;
    public final Function0 action;
    /**
     * Holds the onSelect Function1 for variant 0, the label String for variant 1, or the
     * actionText Function0 for variant 2.
     */
    public final Object secondary;
    public final int changed;

    public ShipmentWalletLambda(x0.d_2 icon, String label, boolean flag, Function0 action, int changed) {
        // The icon goes to payload and the label to secondary; invoke's variant 1 branch reads
        // them back in that order.
        this.variant = 1;
        this.payload = icon;
        this.secondary = label;
        this.flag = flag;
        this.action = action;
        this.changed = changed;
    }

    public ShipmentWalletLambda(WalletInfoResponse walletInfoResponse, boolean flag, Function0 action, Function0 actionText, int changed) {
        this.variant = 2;
        this.payload = walletInfoResponse;
        this.flag = flag;
        this.action = action;
        // actionText sits in secondary while action keeps its own field, so walletHeaderSection
        // receives action before actionText.
        this.secondary = actionText;
        this.changed = changed;
    }

    public ShipmentWalletLambda(List list, boolean flag, Function1 onSelect, Function0 action, int changed) {
        this.variant = 0;
        this.payload = list;
        this.flag = flag;
        // The Function1 onSelect shares secondary with other variants' values; invoke casts it
        // back to Function1 only for variant 0.
        this.secondary = onSelect;
        this.action = action;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every branch unboxes obj2 as the caller's changed flags and passes the stored changed
        // value before the Composer.
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                Function0 action = this.action;
                int changed = this.changed;
                return AddressPickerScreenKt.addressBookSectionWithFlags((List) this.payload, this.flag, (Function1) this.secondary, action, changed, composer, intValue);
            }
            case 1: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                Function0 action = this.action;
                int changed = this.changed;
                return AddressPickerScreenKt.modeButtonWithFlags((x0.d_2) this.payload, (String) this.secondary, this.flag, action, changed, composer, intValue);
            }
            // Any variant other than 0 or 1, which in practice means 2 from the wallet
            // constructor.
            default: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                Function0 actionText = (Function0) this.secondary;
                int changed = this.changed;
                return com.sydetor.customer.ui.screen.wallet.WalletScreenKt.walletHeaderSection((WalletInfoResponse) this.payload, this.flag, this.action, actionText, changed, composer, intValue);
            }
        }
    }
}
