/*
 * Shows a full-screen plain Dialog with an error message and a close button. The constructor
 * inflates the layout and sizes the window to fill the screen over a transparent background. The
 * text and the close handler are bound only in showMessage, which then shows the dialog, so
 * callers should show it through that method.
 */
package app.bookingdialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import com.telmerio.vls.ViewIds
import com.telmerio.vls.vilnius.R

class FailedFullscreenDialog(context: Context, private val message: String) : Dialog(context) {

    init {
        val inflate = View.inflate(context, R.layout.failed_fullscreen_dialog, null)
        // The no-title feature must be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(inflate)
        // Setting the window layout after the content is set makes the dialog fill the screen
        // instead of wrapping its content.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun showMessage() {
        findViewById<TextView>(ViewIds.messageTextView).text = message
        findViewById<Button>(ViewIds.closeButton).setOnClickListener {
            dismiss()
        }
        show()
    }

}
