/*
 * Key function that returns null for every item, whatever its value.
 */
package com.sydetor.customer.ui.screen.address

internal class NullItemKeyLambda : (Any?) -> Any? {
    // 对任意条目都返回 null
    override fun invoke(item: Any?): Any? {
        return null
    }

}
