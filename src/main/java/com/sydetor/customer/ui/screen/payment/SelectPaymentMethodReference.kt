/*
 * A function object that passes the chosen PaymentMethod on to selectPaymentMethod of the receiver
 * bound to it.
 */
package com.sydetor.customer.ui.screen.payment

import com.sydetor.customer.domain.model.PaymentMethod
import kotlin.jvm.internal.FunctionReferenceImpl

class SelectPaymentMethodReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String,
    signature: String,
    flags: Int
) : Function1<PaymentMethod, Unit>, FunctionReferenceImpl(arity, receiver, owner, name, signature, flags) {
    /**
     * The bound receiver is cast to PaymentViewModel on every call, so a receiver of any other
     * type throws ClassCastException here.
     */
    override fun invoke(method: PaymentMethod) {
        (this.receiver as PaymentViewModel).selectPaymentMethod(method)
    }
}
