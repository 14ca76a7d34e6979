/*
 * A function object that ignores its address argument, whether null or not, and always returns
 * null.
 */
package com.sydetor.customer.ui.screen.shipment

import com.sydetor.customer.data.model.AddressWithContact

/**
 * 列表项 contentType 生成器，始终返回 null
 */
internal object NullItemKeyLambda : (AddressWithContact?) -> Any?  {
    override operator fun invoke(item: AddressWithContact?): Any? {
        return null
    }
}
