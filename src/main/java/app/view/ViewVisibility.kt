package app.view

import android.view.View
import views.setVisible

/**
 * Shows the view, or hides it: kept in place invisible when [hiddenOrGone] is true, else removed
 * from the layout.
 */
fun View.setVisibleOrGone(show: Boolean, hiddenOrGone: Boolean) = setVisible(show, gone = !hiddenOrGone)

/** Shows the view, or hides it while keeping its place. */
fun View.setVisibleOrInvisible(show: Boolean) = setVisible(show, gone = false)
