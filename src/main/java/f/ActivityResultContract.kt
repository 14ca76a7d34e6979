package f

import android.content.Context
import android.content.Intent

import java.io.Serializable

abstract class ActivityResultContract<I, O> {

    abstract fun createIntent(context: Context, input: I): Intent

    /**
     * Maps the result code and optional returned Intent to the output type.
     */
    abstract fun parseResult(intent: Intent?, resultCode: Int): O

    open fun getSynchronousResult(context: Context, input: I): SynchronousResult<O>? = null

    class SynchronousResult<T>(value: Serializable) {
        @Suppress("UNCHECKED_CAST")
        private val value: T = value as T

        fun getValue(): T = value
    }
}
