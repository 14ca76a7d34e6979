/*
 * Maps a list index to a content type by applying the given function to that date entry.
 */
package com.sydetor.customer.ui.component

internal class ItemTypeMapper(
    private val contentType: (DateOption) -> Any?,
    private val items: List<DateOption>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }

}
