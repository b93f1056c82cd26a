package views

import android.view.View

object ViewUtils {

    fun setVisible(view: View, visible: Boolean, gone: Boolean = true) = view.setVisible(visible, gone)
}
