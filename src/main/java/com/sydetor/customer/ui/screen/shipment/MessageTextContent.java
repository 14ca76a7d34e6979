/*
 * Displays a fixed message string given at construction; nothing else about the text can be set.
 */
package com.sydetor.customer.ui.screen.shipment;

import V.n7;

/**
 * Composable content that shows a message as text.
 */
public final class MessageTextContent implements O5.p_2 {
    public final String message;

    @Override
    public final Object invoke(Object composer, Object changed) {
        Y.k_2 ownerComposer = (Y.k_2) composer;
        if ((((Number) changed).intValue() & 3) == 2 && ownerComposer.v()) {
            ownerComposer.x();
        } else {
            // Only the message varies here; every other argument is a null, zero or false default,
            // with mask 131070.
            n7.b(message, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, ownerComposer, 0, 0, 131070);
        }
        return D5.E_2.a;
    }

    public MessageTextContent(String message) {
        this.message = message;
    }
}
