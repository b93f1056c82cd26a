/*
 * Shows a full-screen plain Dialog with a success message over a transparent background. Unlike
 * FailedFullscreenDialog, it binds the message and the close button in its constructor, so callers
 * only need to call show().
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

class SuccessFullscreenDialog(context: Context, private val message: String) : Dialog(context) {

    init {
        val inflate = View.inflate(context, R.layout.success_fullscreen_dialog, null)
        // The title feature has to be removed before setContentView, since Android refuses feature
        // requests once content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(inflate)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The message is bound at construction, so it stays fixed for the life of this dialog.
        findViewById<TextView>(ViewIds.messageTextView).text = message
        findViewById<Button>(ViewIds.closeButton).setOnClickListener {
            dismiss()
        }
    }

}
