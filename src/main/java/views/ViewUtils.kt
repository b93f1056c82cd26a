/*
 * Wrappers that forward to the view extension functions, with gone defaulting to true as in
 * setVisible.
 */
package views

import android.view.View

object ViewUtils {

    fun setVisible(view: View, visible: Boolean, gone: Boolean = true) = view.setVisible(visible, gone)

    fun setVisibleOrGone(view: View, visible: Boolean) = view.setVisible(visible)

    fun hasSelection(spinner: android.widget.Spinner) = spinner.isSpinnerSelected
}
