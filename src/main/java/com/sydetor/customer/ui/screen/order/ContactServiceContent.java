/*
 * Singleton callback that passes the fixed text 联系客服 ("contact customer service") to n7.b. The
 * arguments after the text, up to the composer, stay null, zero or false. OrderScreenSlots wraps
 * it as contactSlot.
 */
package com.sydetor.customer.ui.screen.order;

import V.n7;

import O5.p_2;

import Y.k_2;

public final class ContactServiceContent implements p_2 {
    public static final ContactServiceContent INSTANCE = new ContactServiceContent();

    @Override
    public final Object invoke(Object p0, Object p1) {
        k_2 composer = (k_2) p0;
        // When the low bits equal 2, the n7.b call runs only if composer.v() returns false.
        if ((((Number) p1).intValue() & 3) == 2) {
            boolean skipping = composer.v();
            if (skipping) {
                composer.x();
            } else {
                n7.b("联系客服", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
            }
            return D5.E_2.a;
        }
        n7.b("联系客服", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
        return D5.E_2.a;
    }
}
