/*
 * Bundles up to four captured values with a case number. When invoke receives its one argument, it
 * casts the captures and that argument and forwards them to one of twelve screen-building or
 * effect functions chosen by caseId. The captures are held as Object, so their types are checked
 * only inside invoke: a capture that does not fit its case's cast throws ClassCastException then,
 * not at construction. Two constructors fix the case (5 and the default branch), and the general
 * one serves the rest. Each target receives the captures first and the invoke argument last, and
 * its result is returned unchanged.
 */
package com.sydetor.customer.ui.component;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.sydetor.customer.ui.screen.address.AddressFormCardContent;
import com.sydetor.customer.ui.screen.address.AddressScreenContent;
import com.sydetor.customer.ui.screen.address.AddressScreenKt;
import com.sydetor.customer.ui.screen.address.AddressSelectionUiState;
import com.sydetor.customer.ui.screen.chat.ChatScreenContent;
import com.sydetor.customer.ui.screen.order.OrderListScreenKt;
import com.sydetor.customer.ui.screen.profile.ProfileScreenKt2;
import com.sydetor.customer.ui.screen.profile.ProfileState;
import com.sydetor.customer.ui.screen.tracking.RouteViewContent;
import com.sydetor.customer.ui.screen.tracking.TrajectoryViewContent;
import com.sydetor.customer.ui.screen.wallet.WalletContent;
import com.sydetor.customer.ui.viewmodel.OrderTrackingV2ViewModel;
import com.sydetor.customer.ui.viewmodel.TrajectoryViewModel;

import app.refund.ui.PhotoViewerKt;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

/**
 * Single-argument lambda whose body is selected by {@code caseId}; the four captures are passed on
 * in the order each target expects.
 */
public final class DispatchingFunction1 implements O5.l_2 {
    /**
     * Selects the branch in invoke; values 0 to 10 have their own case, and every other value,
     * including the 11 set by the list constructor, runs the default branch.
     */
    public final int caseId;
    /**
     * The four fields are named by constructor slot, not by role; each case decides which field
     * becomes which argument of its target, so the order passed on is not always first to fourth.
     */
    public final Object firstCapture;
    public final Object secondCapture;
    public final Object thirdCapture;
    public final Object fourthCapture;

    /**
     * Fixes caseId 5; the parameter types match the casts in case 5, where secondCapture is passed
     * first and firstCapture second.
     */
    public DispatchingFunction1(Y.p0_2 secondCapture, O5.l_2 firstCapture, Y.p0_2 thirdCapture,
                                Y.p0_2 fourthCapture) {
        this.caseId = 5;
        this.secondCapture = secondCapture;
        this.firstCapture = firstCapture;
        this.thirdCapture = thirdCapture;
        this.fourthCapture = fourthCapture;
    }

    /**
     * General form: the caller picks caseId and must supply captures whose runtime types fit that
     * case's casts, for example a LatLng first for cases 2 and 3 and a List first for cases 1 and
     * 6.
     */
    public DispatchingFunction1(Object firstCapture, Object secondCapture, Object thirdCapture,
                                Object fourthCapture, int caseId) {
        this.caseId = caseId;
        this.firstCapture = firstCapture;
        this.secondCapture = secondCapture;
        this.thirdCapture = thirdCapture;
        this.fourthCapture = fourthCapture;
    }

    /**
     * Fixes caseId 11, which falls to the default branch; there the list goes first, then
     * thirdCapture, fourthCapture and secondCapture, matching this parameter order.
     */
    public DispatchingFunction1(List firstCapture, O5.l_2 thirdCapture, O5.p_2 fourthCapture,
                                Y.p0_2 secondCapture) {
        this.caseId = 11;
        this.firstCapture = firstCapture;
        this.thirdCapture = thirdCapture;
        this.fourthCapture = fourthCapture;
        this.secondCapture = secondCapture;
    }

    @Override
    public final Object invoke(Object p1) {
        // p1 is cast per case: a Y.N_2 in case 0, a Context in case 2, a String in case 4, a
        // ProfileState in case 7, and an A.F_2 in cases 1, 3, 5, 6, 8, 9, 10 and the default.
        switch (caseId) {
            case 0: {
                Y.N_2 arg1 = (Y.N_2) p1;
                Y.p0_2 state1 = (Y.p0_2) secondCapture;
                Y.p0_2 state2 = (Y.p0_2) thirdCapture;
                return BaiduMapPicker.createLocationEffect((BaiduMapPicker.LocationReceiver) firstCapture, state1, state2, (Y.p0_2) fourthCapture, arg1);
            }
            case 1: {
                A.F_2 arg1 = (A.F_2) p1;
                String arg2 = (String) secondCapture;
                O5.l_2 arg3 = (O5.l_2) thirdCapture;
                O5.l_2 arg4 = (O5.l_2) fourthCapture;
                return PhotoComponentsKt.typeFilterRowContent((List) firstCapture, arg2, arg3, arg4, arg1);
            }
            case 2: {
                Context arg1 = (Context) p1;
                O5.a_2 arg2 = (O5.a_2) secondCapture;
                O5.l_2 arg3 = (O5.l_2) thirdCapture;
                O5.l_2 arg4 = (O5.l_2) fourthCapture;
                return AddressScreenKt.createBaiduMapView((LatLng) firstCapture, arg2, arg3, arg4, arg1);
            }
            case 3: {
                A.F_2 arg1 = (A.F_2) p1;
                AddressSelectionUiState arg2 = (AddressSelectionUiState) secondCapture;
                List arg3 = (List) thirdCapture;
                O5.l_2 arg4 = (O5.l_2) fourthCapture;
                return AddressScreenContent.populateAddressList((LatLng) firstCapture, arg2, arg3, arg4, arg1);
            }
            case 4: {
                String arg1 = (String) p1;
                Y.p0_2 state1 = (Y.p0_2) secondCapture;
                Y.p0_2 state2 = (Y.p0_2) thirdCapture;
                return AddressFormCardContent.handleValueChange((CoroutineScope) firstCapture, state1, state2, (O5.l_2) fourthCapture, arg1);
            }
            case 5: {
                A.F_2 arg1 = (A.F_2) p1;
                O5.l_2 arg2 = (O5.l_2) firstCapture;
                Y.p0_2 state1 = (Y.p0_2) thirdCapture;
                Y.p0_2 state2 = (Y.p0_2) fourthCapture;
                // Unlike the other cases, the first slot does not lead here: secondCapture goes
                // first, then firstCapture, thirdCapture, fourthCapture and finally p1.
                return ChatScreenContent.buildMessageList((Y.p0_2) secondCapture, arg2, state1, state2, arg1);
            }
            case 6: {
                A.F_2 arg1 = (A.F_2) p1;
                O5.l_2 arg2 = (O5.l_2) secondCapture;
                O5.l_2 arg3 = (O5.l_2) thirdCapture;
                O5.l_2 arg4 = (O5.l_2) fourthCapture;
                return OrderListScreenKt.populateOrderList((List) firstCapture, arg2, arg3, arg4, arg1);
            }
            case 7: {
                ProfileState arg1 = (ProfileState) p1;
                O5.a_2 arg2 = (O5.a_2) secondCapture;
                O5.a_2 arg3 = (O5.a_2) thirdCapture;
                O5.a_2 arg4 = (O5.a_2) fourthCapture;
                return ProfileScreenKt2.onProfileAction((z0.a_2) firstCapture, arg2, arg3, arg4, arg1);
            }
            case 8: {
                A.F_2 arg1 = (A.F_2) p1;
                Y.p0_2 state1 = (Y.p0_2) secondCapture;
                OrderTrackingV2ViewModel arg3 = (OrderTrackingV2ViewModel) thirdCapture;
                String arg4 = (String) fourthCapture;
                // Cases 8 and 9 share one capture layout (an O5.p_2, a Y.p0_2, a view model and a
                // String) and differ only in the view model type and the target.
                return RouteViewContent.addRouteItems((O5.p_2) firstCapture, state1, arg3, arg4, arg1);
            }
            case 9: {
                A.F_2 arg1 = (A.F_2) p1;
                Y.p0_2 state1 = (Y.p0_2) secondCapture;
                TrajectoryViewModel arg3 = (TrajectoryViewModel) thirdCapture;
                String arg4 = (String) fourthCapture;
                return TrajectoryViewContent.populateContent((O5.p_2) firstCapture, state1, arg3, arg4, arg1);
            }
            case 10: {
                A.F_2 arg1 = (A.F_2) p1;
                Y.p0_2 state1 = (Y.p0_2) secondCapture;
                Y.p0_2 state2 = (Y.p0_2) thirdCapture;
                return WalletContent.buildLazyColumn((androidx.navigation.h_2) firstCapture, state1, state2, (Y.p0_2) fourthCapture, arg1);
            }
            default: {
                A.F_2 arg1 = (A.F_2) p1;
                O5.l_2 arg2 = (O5.l_2) thirdCapture;
                O5.p_2 arg3 = (O5.p_2) fourthCapture;
                Y.p0_2 arg4 = (Y.p0_2) secondCapture;
                // Example: new DispatchingFunction1(list, f, g, s) stores list, s, f, g as first
                // to fourth capture, and this branch then calls showPhotoTypeGroups(list, f, g, s,
                // p1).
                return PhotoViewerKt.showPhotoTypeGroups((List) firstCapture, arg2, arg3, arg4, arg1);
            }
        }
    }
}
