/*
 * Stores four untyped values and an int so one O5.p_2 object can call any of nine screen or row
 * functions, each given the Y.k_2 from arg0 and the int from arg1 last. The fields text,
 * viewModel, callback and callbackExtra are slots whose types change per branch, and each branch
 * casts them to what its target expects. Two of the four constructors always set switchId (2 for
 * updateDialog, 4 for profileHeader). The other two take it as a parameter, so those callers must
 * choose an id whose casts fit the values they pass.
 */
package com.sydetor.customer.ui.component;

import com.sydetor.customer.domain.model.Order;
import com.sydetor.customer.ui.screen.about.AboutScreenKt;
import com.sydetor.customer.ui.screen.about.UpdateInfo;
import com.sydetor.customer.ui.screen.order.OrderDetailScreenKt;
import com.sydetor.customer.ui.screen.order.OrderDetailUiState;
import com.sydetor.customer.ui.screen.profile.EditProfileScreenKt;
import com.sydetor.customer.ui.screen.profile.EditProfileUiState;
import com.sydetor.customer.ui.screen.profile.EditProfileViewModel;
import com.sydetor.customer.ui.screen.profile.ProfileHeaderKt;
import com.sydetor.customer.ui.screen.shipment.ShipmentComponentsKt;
import com.sydetor.customer.ui.screen.tracking.OrderTrackingScreenKt;
import com.sydetor.customer.ui.screen.tracking.TrajectoryScreenKt;
import com.sydetor.customer.ui.viewmodel.OrderTrackingV2ViewModel;
import com.sydetor.customer.ui.viewmodel.TrajectoryViewModel;

/**
 * Recomposition callback for screens taking a single changed-flags value; switchId selects the screen.
 */
public final class ScreenActionLambda implements O5.p_2 {
    public final int switchId;
    /**
     * Holds a String in most branches, an UpdateInfo in branch 2, an Order in 3 and an
     * EditProfileUiState in 5.
     */
    public final Object text;
    /**
     * A view model only in branch 5, branch 7 and the default. In branches 0, 1, 4 and 6 it is a
     * String, in 2 an O5.a_2 and in 3 an OrderDetailUiState.
     */
    public final Object viewModel;
    /**
     * Cast to O5.a_2 in every branch except 6, which casts it to O5.l_2.
     */
    public final D5.d_2 callback;
    /**
     * An O5.a_2 in branches 0, 2, 3 and 5, an O5.p_2 in 1, 7 and the default, a String in 4 and an
     * O5.l_2 in 6.
     */
    public final Object callbackExtra;
    public final int changed;

    /**
     * The first int becomes changed and the second becomes switchId; obj0 goes to text and obj1 to
     * viewModel. It fits branches whose two callback slots both hold function values, such as 0,
     * 3, 5 or 6.
     */
    public ScreenActionLambda(int i, int synthetic, D5.d_2 callback, D5.d_2 callbackExtra, Object obj0, Object obj1) {
        this.switchId = synthetic;
        this.text = obj0;
        this.viewModel = obj1;
        this.callback = callback;
        this.callbackExtra = callbackExtra;
        this.changed = i;
    }

    /**
     * Always sets switchId 2. The third function is stored in viewModel, which branch 2 passes as
     * the fourth argument of updateDialog.
     */
    public ScreenActionLambda(UpdateInfo updateInfo, O5.a_2 function0, O5.a_2 function02, O5.a_2 function03, int i) {
        this.switchId = 2;
        this.text = updateInfo;
        this.callback = function0;
        this.callbackExtra = function02;
        this.viewModel = function03;
        this.changed = i;
    }

    /**
     * Fills the slots in the order branch 7 and the default read them: a String, an O5.a_2, a view
     * model and an O5.p_2 in callbackExtra.
     */
    public ScreenActionLambda(String str, O5.a_2 function0, androidx.lifecycle.S_2 viewModel, O5.p_2 function2, int i, int synthetic) {
        this.switchId = synthetic;
        this.text = str;
        this.callback = function0;
        this.viewModel = viewModel;
        this.callbackExtra = function2;
        this.changed = i;
    }

    /**
     * Always sets switchId 4 and stores the three strings in text, viewModel and callbackExtra,
     * the order in which profileHeader takes them.
     */
    public ScreenActionLambda(String str, String str2, String str3, O5.a_2 function0, int i) {
        this.switchId = 4;
        this.text = str;
        this.viewModel = str2;
        this.callbackExtra = str3;
        this.callback = function0;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        // Every branch casts arg0 and unboxes arg1 inside its own case, so a null arg1 throws
        // NullPointerException whichever branch runs.
        switch (this.switchId) {
            case 0: {
                Y.k_2 composer = (Y.k_2) arg0;
                int intValue = (Integer) arg1;
                O5.a_2 function02 = (O5.a_2) this.callbackExtra;
                int changed = this.changed;
                return DeliveryTimeSelectorKt.actionRow((String) this.text, (String) this.viewModel, (O5.a_2) this.callback, function02, changed, composer, intValue);
            }
            case 1: {
                Y.k_2 composer = (Y.k_2) arg0;
                int intValue = (Integer) arg1;
                O5.p_2 content = (O5.p_2) this.callbackExtra;
                int changed = this.changed;
                return DeliveryTimeSelectorKt.contentRow((String) this.text, (String) this.viewModel, (O5.a_2) this.callback, content, changed, composer, intValue);
            }
            case 2: {
                Y.k_2 composer = (Y.k_2) arg0;
                int intValue = (Integer) arg1;
                // Reads viewModel as a function, matching the switchId-2 constructor, which stores
                // function03 there.
                O5.a_2 function04 = (O5.a_2) this.viewModel;
                int changed = this.changed;
                return AboutScreenKt.updateDialog((UpdateInfo) this.text, (O5.a_2) this.callback, (O5.a_2) this.callbackExtra, function04, changed, composer,
                        intValue);
            }
            case 3: {
                Y.k_2 composer = (Y.k_2) arg0;
                int intValue = (Integer) arg1;
                O5.a_2 function06 = (O5.a_2) this.callbackExtra;
                int changed = this.changed;
                return OrderDetailScreenKt.orderDetailContent((Order) this.text,
                        (OrderDetailUiState) this.viewModel, (O5.a_2) this.callback, function06, changed, composer, intValue);
            }
            case 4: {
                Y.k_2 composer = (Y.k_2) arg0;
                int intValue = (Integer) arg1;
                O5.a_2 function07 = (O5.a_2) this.callback;
                int changed = this.changed;
                return ProfileHeaderKt.profileHeader((String) this.text, (String) this.viewModel, (String) this.callbackExtra, function07,
                        changed, composer, intValue);
            }
            case 5: {
                Y.k_2 composer = (Y.k_2) arg0;
                int intValue = (Integer) arg1;
                O5.a_2 onCancel = (O5.a_2) this.callbackExtra;
                int changed = this.changed;
                return EditProfileScreenKt.editProfileContent((EditProfileUiState) this.text,
                        (EditProfileViewModel) this.viewModel, (O5.a_2) this.callback, onCancel, changed, composer, intValue);
            }
            case 6: {
                Y.k_2 composer = (Y.k_2) arg0;
                int intValue = (Integer) arg1;
                // Only this branch casts both callback slots to O5.l_2 and passes changed without
                // a local.
                return ShipmentComponentsKt.fieldPair((String) this.text, (String) this.viewModel, (O5.l_2) this.callback,
                        (O5.l_2) this.callbackExtra, this.changed, composer, intValue);
            }
            case 7: {
                Y.k_2 composer = (Y.k_2) arg0;
                int intValue = (Integer) arg1;
                O5.p_2 onOrderClick = (O5.p_2) this.callbackExtra;
                int changed = this.changed;
                return OrderTrackingScreenKt.orderTrackingScreen((String) this.text, (O5.a_2) this.callback,
                        (OrderTrackingV2ViewModel) this.viewModel, onOrderClick, changed, composer, intValue);
            }
            // Any id of 8 or above, or below 0, lands here, so trajectoryScreen is the fallback
            // for every unlisted id.
            default: {
                Y.k_2 composer = (Y.k_2) arg0;
                int intValue = (Integer) arg1;
                O5.p_2 onOrderClick2 = (O5.p_2) this.callbackExtra;
                int changed = this.changed;
                return TrajectoryScreenKt.trajectoryScreen((String) this.text, (O5.a_2) this.callback,
                        (TrajectoryViewModel) this.viewModel, onOrderClick2, changed, composer, intValue);
            }
        }
    }
}
