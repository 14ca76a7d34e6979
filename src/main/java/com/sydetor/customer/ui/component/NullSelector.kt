/*
 * Ignores its argument and always returns null, whatever it is given.
 */
package com.sydetor.customer.ui.component

private object NullSelector : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? {
        return null
    }

}
