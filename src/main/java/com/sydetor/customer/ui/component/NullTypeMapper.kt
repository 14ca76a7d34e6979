/*
 * Ignores its argument and always returns null for every item.
 */
package com.sydetor.customer.ui.component

private object NullTypeMapper : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? {
        return null
    }

}
