/*
 * Provides two shared one-argument functions that ignore their input and always return null.
 */
package com.sydetor.customer.ui.screen.address

/** 始终返回 null 的单参函数实例。 */
class NullResultFunction(
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = null

    companion object {
        val NULL_FIRST: (Any?) -> Any? = NullResultFunction(0)
        val NULL_SECOND: (Any?) -> Any? = NullResultFunction(1)
    }
}
