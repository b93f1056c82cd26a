package views

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/**
 * Draws a view that is not attached to a window (a marker layout, say) at its wrapped size.
 */
fun View.getBitmap(): Bitmap {
    val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    measure(spec, spec)
    layout(0, 0, measuredWidth, measuredHeight)
    val bitmap = Bitmap.createBitmap(measuredWidth.coerceAtLeast(1), measuredHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    draw(Canvas(bitmap))
    return bitmap
}

/**
 * Shows the view, or makes it invisible while keeping its place; [animate] fades it.
 */
fun View.toggleVisibility(visible: Boolean, animate: Boolean) {
    val target = if (visible) View.VISIBLE else View.INVISIBLE
    animate().cancel()
    if (visibility == target) {
        if (visible) alpha = 1f
        return
    }
    if (animate) {
        alpha = if (visible) 0f else 1f
        visibility = View.VISIBLE
        animate().alpha(if (visible) 1f else 0f).withEndAction { visibility = target }.start()
    } else {
        if (visible) alpha = 1f
        visibility = target
    }
}
