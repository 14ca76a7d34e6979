/*
 * Composable lambda for the edit-profile screen that renders one of two cards. Selector 0 calls
 * EditProfileScreenKt.renderAdditionalInfoCard, and any other value calls renderContactInfoCard.
 * Both receive the owner state, view model and position captured at construction, followed by the
 * composer and flags from invoke.
 */
package com.sydetor.customer.ui.screen.profile;

public final class EditProfileIndexedAction implements O5.p_2 {
    // Chooses which lambda body invoke runs.
    public final int selector;
    public final EditProfileUiState owner;
    public final EditProfileViewModel viewModel;
    public final int position;

    public EditProfileIndexedAction(EditProfileUiState owner, EditProfileViewModel viewModel, int position, int selector) {
        this.selector = selector;
        this.owner = owner;
        this.viewModel = viewModel;
        this.position = position;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Y.k_2 composer;
        int i;
        // The selector comes straight from the constructor argument and is not limited, so any
        // value other than 0, such as 1 or 5, picks the contact card.
        switch (selector) {
            case 0:
                {
                    composer = (Y.k_2) obj;
                    i = ((Number) obj2).intValue();
                    // The braces give each case its own scope, so both branches can declare locals
                    // with the same names.
                    EditProfileViewModel viewModel = this.viewModel;
                    int position = this.position;
                    return EditProfileScreenKt.renderAdditionalInfoCard(owner, viewModel, position, composer, i);
                }
            default:
                {
                    composer = (Y.k_2) obj;
                    i = ((Number) obj2).intValue();
                    EditProfileViewModel viewModel = this.viewModel;
                    int position = this.position;
                    return EditProfileScreenKt.renderContactInfoCard(owner, viewModel, position, composer, i);
                }
        }
    }
}
