/*
 * Click action that forwards the captured AddressSuggestion to onSelect and then returns D5.E_2.a,
 * the same value the content callbacks here return.
 */
package com.sydetor.customer.ui.screen.address;

import com.sydetor.customer.data.model.AddressSuggestion;

public final class SuggestionClickAction implements O5.a_2 {
    public final O5.l_2<AddressSuggestion, D5.E_2> onSelect;
    public final AddressSuggestion suggestion;

    public SuggestionClickAction(O5.l_2<? super AddressSuggestion, D5.E_2> onSelect, AddressSuggestion suggestion) {
        // The cast drops the wildcard; onSelect still accepts any AddressSuggestion, so invoke can
        // pass suggestion.
        this.onSelect = (O5.l_2<AddressSuggestion, D5.E_2>) onSelect;
        this.suggestion = suggestion;
    }

    @Override
    public final Object invoke() {
        onSelect.invoke(suggestion);
        return D5.E_2.a;
    }
}
