/*
 * Holds captured arguments for one of four no-argument actions and, when invoked, hands them to a
 * static handler picked by kind. The three constructors fill the same six fields in different
 * slots. The first sets kind 0, the third sets kind 2, and the second takes kind from its last
 * argument. invoke casts each field back to the type its handler needs, so each field's runtime
 * type must match the branch its kind selects.
 */
package com.sydetor.customer.ui.screen.address;

import Y.p0_2;

import android.content.Context;

import app.chat.ImagePickerSheetContent;

import com.sydetor.customer.ui.screen.order.AddFeeSheetContent;
import com.sydetor.customer.ui.screen.profile.AvatarSheetContent;

import kotlinx.coroutines.CoroutineScope;

public final class AddressActionRunner implements O5.a_2 {
    public final int kind;
    public final Object context;
    public final Object callback;
    public final Object viewModel;
    public final Object extra;
    public final p0_2 modifier;

    public AddressActionRunner(CoroutineScope coroutineScope, p0_2 state, p0_2 state2, AddressSelectionViewModel addressSelectionViewModel, androidx.compose.ui.focus.i_2 focus) {
        this.kind = 0;
        this.context = coroutineScope;
        this.modifier = state;
        this.callback = state2;
        this.viewModel = addressSelectionViewModel;
        this.extra = focus;
    }

    public AddressActionRunner(Object obj, Object obj2, c.j_2 launcher, p0_2 state, p0_2 state2, int i) {
        // Any kind other than 1 here lands in the default branch of invoke, which reads obj as a
        // Context and obj2 as an O5.a_2. With 1, obj must be a z3.a_2 and obj2 a Context.
        this.kind = i;
        this.context = obj;
        this.viewModel = obj2;
        this.extra = launcher;
        this.modifier = state;
        this.callback = state2;
    }

    public AddressActionRunner(Context context, O5.a_2 function0, O5.l_2 function1, e.b_2 launcher, p0_2 state) {
        this.kind = 2;
        this.context = context;
        this.callback = function0;
        this.viewModel = function1;
        this.extra = launcher;
        this.modifier = state;
    }

    @Override
    public final Object invoke() {
        // Each cast relies on the constructor that set kind. A mismatch throws ClassCastException
        // only when invoke runs, not at construction.
        switch (this.kind) {
            case 0:
                return AddressFormVisibilityContent.onSearchFocused((CoroutineScope) this.context, this.modifier, (p0_2) this.callback, (AddressSelectionViewModel) this.viewModel, (androidx.compose.ui.focus.i_2) this.extra);
            case 1:
                return AddFeeSheetContent.onPermissionResult((z3.a_2) this.context, (Context) this.viewModel, (c.j_2) this.extra, this.modifier, (p0_2) this.callback);
            case 2:
                return AvatarSheetContent.launchCameraOrRequestPermission((Context) this.context, (O5.a_2) this.callback, (O5.l_2) this.viewModel, (e.b_2) this.extra, this.modifier);
            default:
                return ImagePickerSheetContent.launchCameraIfGranted((Context) this.context, (O5.a_2) this.viewModel, (c.j_2) this.extra, this.modifier, (p0_2) this.callback);
        }
    }
}
