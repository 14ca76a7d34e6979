/*
 * Maps a list index to the item at that position and returns what NullItemKeyLambda gives for it,
 * which is always null.
 */
package com.sydetor.customer.ui.screen.shipment

import com.sydetor.customer.data.model.AddressWithContact

/**
 * 按索引取出列表项并返回其 contentType
 */
internal class ListItemKeyLambda(
    private val nullItemKeyLambda: NullItemKeyLambda,
    private val list: List<AddressWithContact?>
) : (Int) -> Any? {
    override operator fun invoke(item: Int): Any? {
        return nullItemKeyLambda(list.get(item))
    }
}
