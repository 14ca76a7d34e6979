/*
 * Holds a set of captured values. When invoked with no arguments, it starts or retries share-link
 * generation through ShareLinkCard2, or runs a payment status action, depending on caseId. For
 * cases 0 and 1 the untyped fields hold a coroutine scope, an API service and an order info
 * object, cast back at call time; for the other branch all six fields hold Y.p0_2 values. The
 * chosen call's result is returned.
 */
package com.sydetor.customer.ui.component;

import com.sydetor.customer.data.remote.api.CustomerApiService;
import com.sydetor.customer.ui.screen.payment.PaymentStatusCardContent;
import com.sydetor.customer.ui.viewmodel.OrderInfo;

import kotlinx.coroutines.CoroutineScope;

/**
 * No-argument lambda whose body is selected by {@code caseId}; in case 2 the untyped fields hold
 * states as well.
 */
public final class ServiceLaunchThunk implements O5.a_2 {
    /**
     * 0 retries and 1 starts link generation; 2 and any other value run the status action, which
     * needs all six fields to be Y.p0_2, as the first constructor ensures.
     */
    public final int caseId;
    public final Object scope;
    public final Y.p0_2 stateA;
    public final Y.p0_2 stateB;
    public final Object service;
    public final Object viewModel;
    public final Y.p0_2 stateC;

    /**
     * Fixes caseId 2 and stores three more Y.p0_2 values in the scope, service and viewModel
     * fields, which the default branch casts back to Y.p0_2.
     */
    public ServiceLaunchThunk(Y.p0_2 stateA, Y.p0_2 stateB, Y.p0_2 stateC,
                              Y.p0_2 scope, Y.p0_2 service, Y.p0_2 viewModel) {
        this.caseId = 2;
        this.stateA = stateA;
        this.stateB = stateB;
        this.stateC = stateC;
        this.scope = scope;
        this.service = service;
        this.viewModel = viewModel;
    }

    /**
     * Meant for cases 0 and 1: with any other caseId, the default branch would cast the
     * CoroutineScope held in scope to Y.p0_2 and throw ClassCastException.
     */
    public ServiceLaunchThunk(CoroutineScope scope, Y.p0_2 stateA, Y.p0_2 stateB,
                              CustomerApiService service, OrderInfo viewModel, Y.p0_2 stateC,
                              int caseId) {
        this.caseId = caseId;
        this.scope = scope;
        this.stateA = stateA;
        this.stateB = stateB;
        this.service = service;
        this.viewModel = viewModel;
        this.stateC = stateC;
    }

    @Override
    public final Object invoke() {
        switch (caseId) {
            case 0: {
                Y.p0_2 arg2 = stateB;
                CoroutineScope arg1 = (CoroutineScope) scope;
                CustomerApiService arg3 = (CustomerApiService) service;
                OrderInfo arg4 = (OrderInfo) viewModel;
                Y.p0_2 state = stateC;
                // Both link cases pass scope, stateA, stateB, service, viewModel and stateC in
                // that order, so the retry and start paths receive identical inputs.
                return ShareLinkCard2.retryLinkGeneration(arg1, stateA, arg2, arg3, arg4, state);
            }
            case 1: {
                Y.p0_2 arg2 = stateB;
                CoroutineScope arg1 = (CoroutineScope) scope;
                CustomerApiService arg3 = (CustomerApiService) service;
                OrderInfo arg4 = (OrderInfo) viewModel;
                Y.p0_2 state = stateC;
                return ShareLinkCard2.startLinkGeneration(arg1, stateA, arg2, arg3, arg4, state);
            }
            default: {
                Y.p0_2 arg2 = stateB;
                Y.p0_2 state = stateC;
                Y.p0_2 arg4 = (Y.p0_2) scope;
                Y.p0_2 arg5 = (Y.p0_2) service;
                Y.p0_2 arg6 = (Y.p0_2) viewModel;
                // The status action takes the three typed states first, then the three states held
                // in the untyped fields in the order scope, service, viewModel.
                return PaymentStatusCardContent.runStatusAction(stateA, arg2, state, arg4, arg5, arg6);
            }
        }
    }
}
