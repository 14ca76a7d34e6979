/*
 * Passes a label to n7.b and chooses between W0.E_2.a() and W0.E_2.d() by whether current equals
 * expected.
 */
package com.sydetor.customer.ui.screen.order;

import V.n7;
import V.o3;

public final class LabelText implements O5.p_2 {
    public final int current;
    public final int expected;
    public final String label;

    public LabelText(int current, int expected, String label) {
        this.current = current;
        this.expected = expected;
        this.label = label;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Y.k_2 composer = (Y.k_2) composerArg;
        if ((((Number) changed).intValue() & 3) == 2 && composer.v()) {
            composer.x();
        } else {
            // For example, current 3 and expected 3 selects W0.E_2.a(), while current 2 and
            // expected 3 selects W0.E_2.d(); the label is passed unchanged.
            n7.b(this.label, null, 0L, 0L, this.current == this.expected ? W0.E_2.a() : W0.E_2.d(), 0L, null, null, 0L, 0, false, 0, 0, androidx.fragment.app.d_2.y(o3.a, composer), composer, 0, 0, 65502);
        }
        return D5.E_2.a;
    }
}
