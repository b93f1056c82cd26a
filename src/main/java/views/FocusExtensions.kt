package views

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

/**
 * Told when a view loses the focus.
 */
abstract class OnFocusLostListener : View.OnFocusChangeListener {

    abstract fun onFocusLost(v: View, hasFocus: Boolean)

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (!hasFocus) {
            onFocusLost(v, hasFocus)
        }
    }
}

/** Listens to the focus of this view and of every focusable view inside it. */
fun View.addFocusLostListener(listener: OnFocusLostListener) {
    if (isFocusable) {
        onFocusChangeListener = listener
    }
    if (this is ViewGroup) {
        for (i in 0 until childCount) {
            getChildAt(i).addFocusLostListener(listener)
        }
    }
}

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}
