/*
 * Maps a list index to the key that quickOptionKey computes for that option.
 */
package com.sydetor.customer.ui.component

internal class StableKeyMapper(private val items: List<QuickTimeOption>) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return quickOptionKey(items[index])
    }

}
