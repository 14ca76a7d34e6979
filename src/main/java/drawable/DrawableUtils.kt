/*
 * Shared drawable helpers: intrinsicSize gives h_2.a of width and height when both are
 * non-negative, otherwise g_2.a(), and mainHandler returns one lazily created main-Looper Handler.
 */
package drawable

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper

import q0.g_2
import q0.h_2

object DrawableUtils {

    fun intrinsicSize(drawable: Drawable): Long {
        return if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            h_2.a(drawable.intrinsicWidth, drawable.intrinsicHeight)
        } else {
            g_2.a()
        }
    }

    fun mainHandler(): Handler {
        return MAIN_HANDLER
    }

    private val MAIN_HANDLER by lazy(LazyThreadSafetyMode.NONE) { Handler(Looper.getMainLooper()) }
}
