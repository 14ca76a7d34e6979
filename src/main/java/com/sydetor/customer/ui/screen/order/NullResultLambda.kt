/*
 * Returns null for every order; one shared instance is kept in the companion object.
 */
package com.sydetor.customer.ui.screen.order

import com.sydetor.customer.domain.model.Order

internal class NullResultLambda : (Order) -> Any? {
    override fun invoke(item: Order): Any? = null

    companion object {
        val instance: NullResultLambda = NullResultLambda()
    }
}
