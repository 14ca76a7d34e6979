/*
 * Composable root for the address selection screen. Unless skipped, it calls j6_2.a with a
 * full-size modifier from g_2.d, the value read from o3.a(composer).a(), and a g0.b_2 lambda
 * wrapping a new AddressSelectionContent built from the captured args and activity.
 */
package com.sydetor.customer.ui.screen.address;

import V.j6_2;
import V.o3;

import androidx.compose.ui.Modifier;

import com.sydetor.customer.data.model.AddressSelectionArgs;

public final class AddressSelectionScreenContent implements O5.p_2 {
    public final AddressSelectionArgs args;
    public final AddressSelectionActivity activity;

    public AddressSelectionScreenContent(AddressSelectionArgs addressSelectionArgs, AddressSelectionActivity addressSelectionActivity) {
        this.args = addressSelectionArgs;
        this.activity = addressSelectionActivity;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Y.k_2 composer = (Y.k_2) o;
        if ((((Number) o1).intValue() & 3) == 2 && composer.v()) {
            composer.x();
        } else {
            j6_2.a(androidx.compose.foundation.layout.g_2.d(Modifier.Companion), null, o3.a(composer).a(), 0L, 0.0F, 0.0F, null, g0.b_2.c(-1510026906, new AddressSelectionContent(this.args, this.activity), composer), composer, 12582918, 122);
        }
        return D5.E_2.a;
    }
}
