/*
 * Routes a checked-state change to one of three handlers chosen by kind: AddressEditActivity's
 * default-sender handler, its default-receiver handler, or Chip.b for a Chip. The target is stored
 * as a KeyEvent.Callback so that both an activity and a chip fit, and it is cast on each event to
 * the type that the kind expects.
 */
package com.sydetor.customer.ui.address;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

public final class AddressEditCheckedListener implements CompoundButton.OnCheckedChangeListener {
    // Selects which handler this listener dispatches to; the target's type depends on it.
    public final int kind;

    public AddressEditCheckedListener(KeyEvent.Callback callback, int i) {
        this.kind = i;
        this.target = callback;
    }

    public final KeyEvent.Callback target;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.kind) {
            case 0:
                AddressEditActivity.onDefaultSenderChanged((AddressEditActivity) this.target, compoundButton, z);
                return;
            case 1:
                AddressEditActivity.onDefaultReceiverChanged((AddressEditActivity) this.target, compoundButton, z);
                return;
            // Any kind other than 0 or 1 treats the target as a Chip.
            default:
                Chip.b((Chip) this.target, compoundButton, z);
                return;
        }
    }
}
