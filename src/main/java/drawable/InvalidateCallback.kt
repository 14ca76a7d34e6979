/*
 * Invalidation bumps the owner's invalidateCount and re-reads its size from owner.drawable rather
 * than the passed drawable; scheduled runnables go to the shared main-thread Handler.
 */
package drawable

import android.graphics.drawable.Drawable

internal class InvalidateCallback(
    private val owner: PainterState,
) : Drawable.Callback {

    override fun invalidateDrawable(d: Drawable) {
        owner.invalidateCount++
        owner.size = DrawableUtils.intrinsicSize(owner.drawable)
    }

    override fun scheduleDrawable(d: Drawable, what: Runnable, l: Long) {
        DrawableUtils.mainHandler().postAtTime(what, l)
    }

    override fun unscheduleDrawable(d: Drawable, what: Runnable) {
        DrawableUtils.mainHandler().removeCallbacks(what)
    }
}
