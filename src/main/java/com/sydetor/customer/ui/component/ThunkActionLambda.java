/*
 * Adapts a no-argument callback into one of three button-action lambdas, each given the two
 * captured functions in the order onEdit, then onOrder. Index 0 selects the customer service
 * content lambda, 1 selects the action choice content lambda and any other value selects the fee
 * actions content lambda.
 */
package com.sydetor.customer.ui.component;

import com.sydetor.customer.ui.screen.order.ActionChoiceContent;
import com.sydetor.customer.ui.screen.order.OrderDetailComponents.FeeActionsContent;

import functions.Function0;

public final class ThunkActionLambda implements Function0 {
    public final int index;
    public final Function0 onEdit;
    public final Function0 onOrder;

    public ThunkActionLambda(Function0 function0, Function0 function02, int i) {
        this.index = i;
        this.onEdit = function0;
        this.onOrder = function02;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return CustomerServiceContent.DisplayContentWithButtons$lambda$17(this.onEdit, this.onOrder);
            case 1:
                return ActionChoiceContent.showActionChoiceContent$lambda$10$lambda$9$lambda$7$lambda$5(this.onEdit, this.onOrder);
            default:
                return FeeActionsContent.feeActionsContent$lambda$27$lambda$26$lambda$18$lambda$15(this.onEdit, this.onOrder);
        }
    }
}
