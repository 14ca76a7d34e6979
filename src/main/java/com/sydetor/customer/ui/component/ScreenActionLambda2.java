/*
 * Forwards a two-argument composable call to one of five restart lambdas chosen by classId. Each
 * target is given a captured value, a boolean, a third value and an int, along with the composer
 * and the int supplied by the caller. The two constructors fill the same fields with different
 * types, so the stored classId must agree with what t and onConfirm hold.
 */
package com.sydetor.customer.ui.component;

import com.sydetor.customer.ui.screen.order.AdditionalFeeBottomSheetKt;
import com.sydetor.customer.ui.screen.order.OrderDetailScreenKt;
import com.sydetor.customer.ui.screen.order.TypeOption;

import functions.Function0;
import functions.Function2;

import app.refund.ui.RefundInfo;
import app.refund.ui.RefundScreen;
import app.refund.ui.UpdateComponentsKt;

import runtime.Composer;

public final class ScreenActionLambda2 implements Function2 {
    // Selects which composable restart lambda this instance forwards to.
    public final int classId;
    /**
     * Its type depends on the case: QuickTimeOption, TypeOption, String or RefundInfo.
     */
    public final Object t;
    /**
     * A Function0 callback in every case except 3. In case 3 it holds the second string and is
     * passed before the boolean.
     */
    public final Object onConfirm;
    public final boolean select;
    public final int endOffset;

    /**
     * Always selects case 3. It stores both strings so that the badge lambda receives them in
     * order, followed by select.
     */
    public ScreenActionLambda2(int i, String str, String str2, boolean z) {
        this.classId = 3;
        this.t = str;
        this.onConfirm = str2;
        this.select = z;
        this.endOffset = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                return DeliveryTimeSelectorKt.showQuickOptionCard$lambda$4$lambda$3$lambda$2((QuickTimeOption) this.t, this.select, (Function0) this.onConfirm, this.endOffset, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return AdditionalFeeBottomSheetKt.typeOptionCardSlot$lambda$10$lambda$9$lambda$8((TypeOption) this.t, this.select, (Function0) this.onConfirm, this.endOffset, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                return OrderDetailScreenKt.PaymentMethodChipContent$lambda$66$lambda$65((String) this.t, this.select, (Function0) this.onConfirm, this.endOffset, (Composer) obj, ((Integer) obj2).intValue());
            case 3:
                return UpdateComponentsKt.showVersionBadge$lambda$35((String) this.t, (String) this.onConfirm, this.select, this.endOffset, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return RefundScreen.restartRefundProgressHeader$lambda$9((RefundInfo) this.t, this.select, (Function0) this.onConfirm, this.endOffset, (Composer) obj, ((Integer) obj2).intValue());
        }
    }

    /**
     * The last int is the selector and the other int is endOffset. For any selector other than 3,
     * the stored function is passed third, after select.
     */
    public ScreenActionLambda2(Object obj, boolean z, Function0 function0, int i, int i2) {
        this.classId = i2;
        this.t = obj;
        this.select = z;
        this.onConfirm = function0;
        this.endOffset = i;
    }
}
