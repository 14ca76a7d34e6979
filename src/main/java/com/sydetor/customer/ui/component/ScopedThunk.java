/*
 * Captures a coroutine scope and four Y.p0_2 values. When invoked with no arguments, it calls
 * either the locate or the relocate click handler of BaiduMapPicker. Both handlers take the scope
 * first, then stateA to stateD in field order, so the two cases differ only in their target.
 */
package com.sydetor.customer.ui.component;

import kotlinx.coroutines.CoroutineScope;

/**
 * No-argument lambda over a coroutine scope and four states whose body is selected by {@code caseId}.
 */
public final class ScopedThunk implements O5.a_2 {
    /**
     * 0 runs onLocateClick; every other value runs onRelocateClick.
     */
    public final int caseId;
    public final CoroutineScope scope;
    public final Y.p0_2 stateA;
    public final Y.p0_2 stateB;
    public final Y.p0_2 stateC;
    public final Y.p0_2 stateD;

    public ScopedThunk(CoroutineScope scope, Y.p0_2 stateA, Y.p0_2 stateB,
                       Y.p0_2 stateC, Y.p0_2 stateD, int caseId) {
        this.caseId = caseId;
        this.scope = scope;
        this.stateA = stateA;
        this.stateB = stateB;
        this.stateC = stateC;
        this.stateD = stateD;
    }

    @Override
    public final Object invoke() {
        switch (caseId) {
            case 0: {
                Y.p0_2 arg1 = stateA;
                Y.p0_2 arg2 = stateB;
                CoroutineScope arg3 = scope;
                Y.p0_2 arg4 = stateC;
                Y.p0_2 arg5 = stateD;
                // The fields are final and read on each call, so every click routed through one
                // instance reaches the handler with the same scope and the same four state
                // objects.
                return BaiduMapPicker.onLocateClick(arg3, arg1, arg2, arg4, arg5);
            }
            default: {
                Y.p0_2 arg1 = stateA;
                Y.p0_2 arg2 = stateB;
                CoroutineScope arg3 = scope;
                Y.p0_2 arg4 = stateC;
                Y.p0_2 arg5 = stateD;
                return BaiduMapPicker.onRelocateClick(arg3, arg1, arg2, arg4, arg5);
            }
        }
    }
}
