/*
 * One-argument callback that submits an additional-fee request. It casts its argument to
 * CreateAdditionalFeeRequest and passes it, with the captured OrderDetailViewModel and text, to
 * submitAdditionalFee. That is the one in OrderDetailScreenKt for branch 0 and the one in
 * OrderDetailComponents otherwise.
 */
package com.sydetor.customer.ui.screen.order;

import kotlin.jvm.functions.Function1;

import com.sydetor.customer.domain.model.CreateAdditionalFeeRequest;

public final class FeeRequestLambda implements Function1 {
    public final int branch;
    public final OrderDetailViewModel model;
    public final String text;

    public FeeRequestLambda(OrderDetailViewModel orderDetailViewModel, String text, int branch) {
        this.branch = branch;
        model = orderDetailViewModel;
        this.text = text;
    }

    @Override
    public final Object invoke(Object o) {
        switch (branch) {
            case 0:
                {
                    String text = this.text;
                    // A null argument passes the cast and reaches the handler, while an argument
                    // of another type throws ClassCastException.
                    CreateAdditionalFeeRequest request = (CreateAdditionalFeeRequest) o;
                    return OrderDetailScreenKt.submitAdditionalFee(model, text, request);
                }
            default:
                {
                    CreateAdditionalFeeRequest request = (CreateAdditionalFeeRequest) o;
                    return OrderDetailComponents.submitAdditionalFee(model, this.text, request);
                }
        }
    }
}
