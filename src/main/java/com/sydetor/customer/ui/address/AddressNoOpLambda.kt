/*
 * Supplies a shared one-argument function that ignores its input and returns null.
 */
package com.sydetor.customer.ui.address

class AddressNoOpLambda : (Any?) -> Any? {
    override fun invoke(v: Any?): Any? {
        return null
    }

    companion object {
        val INSTANCE = AddressNoOpLambda()
    }
}
