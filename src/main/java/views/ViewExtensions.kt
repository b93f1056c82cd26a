package views

import android.view.View

/**
 * Shows the view, or hides it: removed from the layout when gone, else kept in place invisible.
 */
fun View.setVisible(visible: Boolean, gone: Boolean = true) {
    visibility = if (visible) View.VISIBLE else if (gone) View.GONE else View.INVISIBLE
}

fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)

fun View.setVisibleOrGone(visible: Boolean) = setVisible(visible)

/** True once an item of the spinner is selected. */
val android.widget.Spinner.isSpinnerSelected: Boolean
    get() = selectedItemPosition != android.widget.AdapterView.INVALID_POSITION

/** The text of the view as a String. */
fun textOf(view: android.widget.TextView): String = view.text.toString()

fun View.setVisibleOrHide(visible: Boolean, gone: Boolean) = setVisible(visible, gone)
