/*
 * Draws a gender icon for the edit-profile screen. invoke reads getGender from the captured
 * EditProfileUiState, picks one of three images, and passes it to U2_2.a with a tint from
 * AddressColorsKt.iconTint and no description text.
 */
package com.sydetor.customer.ui.screen.profile;

import V.U2_2;
import V.o3;

public final class ProfileScreenContent implements O5.p_2 {
    public final EditProfileUiState viewModel;

    public ProfileScreenContent(EditProfileUiState viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Y.k_2 composer = (Y.k_2) obj;
        // When the low two bits of the flags are 2 and composer.v() is true, the icon is skipped.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.v()) {
            composer.x();
        } else {
            int gender = viewModel.getGender();
            P.b_2.b_3 icons = P.b_2.b_3.a;
            x0.d_2 stateHolder;
            // A gender of 1 picks S.C_2 and 2 picks S.u_2. A gender of 0, 3, a negative number or
            // any other value falls back to S.I_2.
            if (gender == 1) {
                stateHolder = S.C_2.a();
            } else if (gender == 2) {
                stateHolder = S.u_2.a();
            } else {
                stateHolder = S.I_2.a();
            }
            U2_2.a(stateHolder, null, null, com.sydetor.customer.ui.address.AddressColorsKt.iconTint(o3.a, composer), composer, 48, 4);
        }
        return D5.E_2.a;
    }
}
