package com.sydetor.customer.ui.screen.order

/**
 * One shared function that ignores its argument and always returns null.
 */
internal object NullResultLambda : Function1<Any?, Any?> {
    override operator fun invoke(value: Any?): Any? = null
}
