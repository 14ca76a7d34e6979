/*
 * Maps a list index to contentType applied to the order at that index; an index outside items
 * throws.
 */
package com.sydetor.customer.ui.screen.order

import com.sydetor.customer.domain.model.Order

internal class IndexedNoOpLambda(
    private val contentType: NullResultLambda,
    private val items: List<Order>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
