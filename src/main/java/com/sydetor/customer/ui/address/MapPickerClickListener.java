/*
 * Forwards a dialog button click, with the dialog and its which value, to MapPickerActivity: kind
 * 0 calls the permission-grant handler and any other kind calls the permission-deny handler.
 */
package com.sydetor.customer.ui.address;

import android.content.DialogInterface;

public final class MapPickerClickListener implements DialogInterface.OnClickListener {
    // Selects which MapPickerActivity callback this listener dispatches to.
    public final int kind;

    public MapPickerClickListener(MapPickerActivity mapPickerActivity, int i) {
        this.kind = i;
        this.activity = mapPickerActivity;
    }

    /**
     * The activity passed to either permission handler along with the dialog arguments.
     */
    public final MapPickerActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                MapPickerActivity.onPermissionGrantClicked(activity, dialogInterface, which);
                return;
            default:
                MapPickerActivity.onPermissionDenyClicked(activity, dialogInterface, which);
                return;
        }
    }
}
