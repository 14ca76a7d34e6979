/*
 * Turns a two-argument function into one taking an index: it looks up items[index] and passes
 * both.
 */
package com.sydetor.customer.ui.screen.address

class IndexedItemContent(
    private val kind: (Int, Any?) -> Any?,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return kind.invoke(index, item)
    }
}
