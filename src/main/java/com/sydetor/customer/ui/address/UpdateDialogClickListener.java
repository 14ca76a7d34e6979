/*
 * Dialog click listener shared by three callers and chosen by kind: kind 0 calls
 * AddressEditActivity's permission-rationale handler, kind 1 calls
 * DirectDownloadUpdateHandler.openInstallSourceSettings, and any other value calls
 * GooglePlayUpdateHandler.onDialogButtonClicked. The target is kept as an Object and cast to the
 * type each branch expects, so the constructor's kind and target must agree or the cast throws a
 * ClassCastException.
 */
package com.sydetor.customer.ui.address;

import android.content.DialogInterface;

import com.sydetor.customer.update.DirectDownloadUpdateHandler;
import com.sydetor.customer.update.GooglePlayUpdateHandler;

public final class UpdateDialogClickListener implements DialogInterface.OnClickListener {
    // Selects which handler this listener dispatches to; the target's type depends on it.
    public final int kind;

    public UpdateDialogClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Its runtime type must match the branch that kind selects.
     */
    public final Object target;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                AddressEditActivity.onPermissionRationaleOk((AddressEditActivity) this.target, dialogInterface, which);
                return;
            case 1:
                DirectDownloadUpdateHandler.openInstallSourceSettings((androidx.activity.i_2) this.target, dialogInterface, which);
                return;
            default:
                GooglePlayUpdateHandler.onDialogButtonClicked((com.google.android.play.core.appupdate.b_2) this.target, dialogInterface, which);
                return;
        }
    }
}
