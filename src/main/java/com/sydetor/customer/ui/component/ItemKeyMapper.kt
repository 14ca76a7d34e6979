/*
 * Maps a list index to the item key that dateItemKey computes for that entry.
 */
package com.sydetor.customer.ui.component

internal class ItemKeyMapper(private val items: List<DateOption>) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return dateItemKey(items[index])
    }

}
