/*
 * Maps a list index to its item's key through keyLambda; an index outside items throws.
 */
package com.sydetor.customer.ui.screen.address

internal class ItemIndexLambda(
    private val keyLambda: NullItemKeyLambda,
    private val items: List<Any?>
) : (Int) -> Any? {
    // 取出下标处的条目并交给 keyLambda
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return keyLambda(item)
    }

}
