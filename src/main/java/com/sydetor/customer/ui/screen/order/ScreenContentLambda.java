/*
 * One object serves two targets by storing their arguments in loosely typed shared fields and
 * casting them back in invoke. The CallingStatus constructor sets kind 0 for
 * OrderScreenContent.callingStatusEntry, and the List constructor sets kind 1 for
 * RefundItemList.refundItemListEntry. Because the constructor used fixes kind, each cast in invoke
 * matches the type that constructor stored, and a new kind would need casts kept in step the same
 * way.
 */
package com.sydetor.customer.ui.screen.order;

import androidx.compose.ui.Modifier;

import java.util.List;

import refund.RefundItemList;

// Restart lambda shared by two composables; kind selects the target and how the fields are read.
public final class ScreenContentLambda implements O5.p_2 {
    public final int flags;
    public final O5.a_2 action;
    /**
     * Holds a Modifier for kind 0 and an O5.p_2 content argument for kind 1.
     */
    public final Object modifier;
    /**
     * Holds an O5.a_2 for kind 0 and an O5.l_2 for kind 1; invoke casts it back to the type for
     * its kind.
     */
    public final D5.d_2 callback;
    public final Object target;
    public final int changed;
    public final int changedFlags;
    public final int kind;

    public ScreenContentLambda(CallingStatus status, int flags, O5.a_2 action, O5.a_2 callback, Modifier modifier, int changed, int changedFlags) {
        this.kind = 0;
        this.target = status;
        this.flags = flags;
        this.action = action;
        this.callback = callback;
        this.modifier = modifier;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                {
                    Y.k_2 composer = (Y.k_2) composerArg;
                    int intValue = ((Integer) changedArg).intValue();
                    int changedParam = this.changed;
                    int flagsParam = this.changedFlags;
                    return OrderScreenContent.callingStatusEntry((CallingStatus) this.target, this.flags, this.action, (O5.a_2) this.callback, (Modifier) this.modifier, changedParam, flagsParam, composer, intValue);
                }
            default:
                {
                    Y.k_2 composer = (Y.k_2) composerArg;
                    int intValue = ((Integer) changedArg).intValue();
                    int flagsParam = this.changedFlags;
                    int changedParam = this.changed;
                    // The refund target takes the callback before the action, the reverse of the
                    // calling-status target. changed and changedFlags pass through unchanged in
                    // both branches.
                    return RefundItemList.refundItemListEntry((List) this.target, this.flags, (O5.l_2) this.callback, this.action, (O5.p_2) this.modifier, changedParam, flagsParam, composer, intValue);
                }
        }
    }

    public ScreenContentLambda(List list, int flags, O5.l_2 callback, O5.a_2 action, O5.p_2 content, int changed, int changedFlags) {
        this.kind = 1;
        this.target = list;
        this.flags = flags;
        this.callback = callback;
        this.action = action;
        this.modifier = content;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }
}
