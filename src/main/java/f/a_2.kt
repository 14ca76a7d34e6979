package f

import android.content.Context
import android.content.Intent

import java.io.Serializable

abstract class a_2<I, O> {

    abstract fun a(context: Context, input: I): Intent

    /**
     * Maps the result code and optional returned Intent to the output type.
     */
    abstract fun c(intent: Intent?, resultCode: Int): O

    open fun b(context: Context, input: I): a_3<O>? = null

    class a_3<T>(value: Serializable) {
        @Suppress("UNCHECKED_CAST")
        private val value: T = value as T

        fun a(): T = value
    }
}
