/*
 * Adapts a list index to a content type by applying the given function to the item at that index.
 */
package com.sydetor.customer.ui.component

private class ContentTypeMapper(
    private val contentType: (QuickTimeOption) -> Any?,
    private val items: List<QuickTimeOption>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }

}
