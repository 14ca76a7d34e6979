/*
 * Composable function class shared by four list-item renderers on the home, order detail, profile
 * and wallet screens. Each instance captures a label, a publisher value, a click callback and a
 * changed value. invoke forwards these, together with the composer and the flag integer, to the
 * bridge chosen by variant.
 */
package com.sydetor.customer.ui.screen.home;

import androidx.compose.runtime.Composer;
import com.sydetor.customer.ui.screen.order.OrderDetailComponents;
import com.sydetor.customer.ui.screen.profile.ProfileScreenKt2;
import com.sydetor.customer.ui.screen.wallet.WalletScreenKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class HomeContentLambda implements Function2 {
    // Selects which screen's composable this instance renders.
    public final int variant;
    public final int changed;
    public final String category;
    public final Function0 onAction;
    public final x0.d_2 publisher;

    public HomeContentLambda(String str, x0.d_2 publisher, Function0 function0, int i) {
        // This constructor always sets variant 0, the home chip, and takes the string before the
        // publisher.
        this.variant = 0;
        this.category = str;
        this.publisher = publisher;
        this.onAction = function0;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Values 1 and 2 pick the order and profile bridges; any other non-zero value reaches the
        // wallet bridge.
        switch (this.variant) {
            case 0:
                return HomeScreenKt.bridgeQuickActionChip(this.category, this.publisher, this.onAction, this.changed, (Composer) obj, (Integer) obj2);
            case 1:
                return OrderDetailComponents.bridgeActionButton(this.category, this.publisher, this.onAction, this.changed, (Composer) obj, (Integer) obj2);
            case 2:
                return ProfileScreenKt2.bridgeMenuItem(this.category, this.publisher, this.onAction, this.changed, (Composer) obj, (Integer) obj2);
            default:
                return WalletScreenKt.bridgeActionItem(this.category, this.publisher, this.onAction, this.changed, (Composer) obj, (Integer) obj2);
        }
    }

    /**
     * Takes the publisher first and an explicit variant; passing 0 here gives the same result as
     * the first constructor.
     */
    public HomeContentLambda(x0.d_2 publisher, String str, Function0 function0, int i, int variant) {
        this.variant = variant;
        this.publisher = publisher;
        this.category = str;
        this.onAction = function0;
        this.changed = i;
    }
}
