package focus

import android.view.View
import android.view.ViewGroup

/**
 * Told when a view inside a watched group gains or loses the focus.
 */
interface FocusListener {
    fun onFocusChanged(v: View, hasFocus: Boolean)
}

/**
 * Watches every focusable view inside this group, at any depth; a view's earlier focus listener is
 * replaced.
 */
fun ViewGroup.setFocusListener(listener: FocusListener) {
    for (i in 0 until childCount) {
        val child = getChildAt(i)
        if (child is ViewGroup) {
            child.setFocusListener(listener)
        } else if (child.isFocusable) {
            child.setOnFocusChangeListener { v, hasFocus -> listener.onFocusChanged(v, hasFocus) }
        }
    }
}

/**
 * Takes the focus away from the view inside this group that holds it, if any.
 */
fun ViewGroup.resetFocus() {
    findFocus()?.clearFocus()
}
