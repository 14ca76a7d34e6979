/*
 * Maps any index to null after reading items[index], which throws when out of range.
 */
package com.sydetor.customer.ui.screen.address

class ItemKeyContent(
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
