/*
 * Captures the inputs for one of two jobs and forwards them on invoke. For link generation it
 * holds a coroutine scope, two state holders, an API service, a text and two more state holders.
 * For date and time emission it holds a callback and six state holders. The constructor chosen
 * decides which layout applies, and invoke casts the slots back to match.
 */
package com.sydetor.customer.ui.component;

import Y.m0_2;

import com.sydetor.customer.data.remote.api.CustomerApiService;

import kotlinx.coroutines.CoroutineScope;

/**
 * Zero-argument callback: link generation ({@code variant} 0 and 1) or date/time emission (2).
 */
public final class CoroutineCallbackLambda implements O5.a_2 {
    public final int variant;
    /**
     * Holds a CoroutineScope for variants 0 and 1, and an O5.p_2 callback for variant 2.
     */
    public final Object receiver;
    public final Y.p0_2 firstState;
    public final Y.p0_2 secondState;
    public final Y.p0_2 thirdState;
    public final Y.p0_2 fourthState;
    /**
     * These two hold the service and text for the link variants, or the fifth and sixth state
     * holders for the date and time variant.
     */
    public final Object firstExtra;
    public final Object secondExtra;

    /**
     * Fixes variant 2. The m0_2 arguments fit the Y.p0_2 fields because the assignments compile,
     * and the default branch casts them back to m0_2.
     */
    public CoroutineCallbackLambda(O5.p_2 callback, m0_2 firstState, m0_2 secondState, m0_2 thirdState,
            m0_2 fourthState, m0_2 fifthState, m0_2 sixthState) {
        variant = 2;
        this.receiver = callback;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.firstExtra = fifthState;
        this.secondExtra = sixthState;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    CustomerApiService service = (CustomerApiService) this.firstExtra;
                    String text = (String) this.secondExtra;
                    // The asynchronous and plain link generators take identical arguments, so
                    // cases 0 and 1 differ only in the method called.
                    return ShareLinkCard.generateLinkAsync((CoroutineScope) receiver, firstState, secondState, service,
                            text, this.thirdState, this.fourthState);
                }
            case 1:
                {
                    CustomerApiService service = (CustomerApiService) this.firstExtra;
                    String text = (String) this.secondExtra;
                    return ShareLinkCard.generateLink((CoroutineScope) receiver, firstState, secondState, service,
                            text, this.thirdState, this.fourthState);
                }
            default:
                {
                    m0_2 thirdState = (m0_2) this.thirdState;
                    m0_2 fourthState = (m0_2) this.fourthState;
                    return DateTimePicker.emitDateTime((O5.p_2) receiver, (m0_2) firstState, (m0_2) secondState,
                            thirdState, fourthState, (m0_2) this.firstExtra, (m0_2) this.secondExtra);
                }
        }
    }

    /**
     * The variant must be 0 or 1. Any other value reaches the default branch, whose casts to
     * O5.p_2 and m0_2 fit only values stored by the first constructor.
     */
    public CoroutineCallbackLambda(CoroutineScope scope, Y.p0_2 firstState, Y.p0_2 secondState,
            CustomerApiService service, String text, Y.p0_2 thirdState, Y.p0_2 fourthState, int variant) {
        this.variant = variant;
        receiver = scope;
        this.firstState = firstState;
        this.secondState = secondState;
        firstExtra = service;
        secondExtra = text;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
    }
}
