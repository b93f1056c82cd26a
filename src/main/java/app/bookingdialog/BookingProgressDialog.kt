/*
 * Shows a frameless, non-cancelable dialog fragment that tells the user a bike booking is in
 * progress. onCreate applies the frameless style and onCreateDialog clears the window background,
 * so only the inflated layout is visible. onViewCreated then fills the title with the product name
 * and shows the message image. It keeps no state of its own.
 */
package app.bookingdialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.telmerio.vls.ViewIds
import com.telmerio.vls.vilnius.R
import views.ViewUtils

class BookingProgressDialog : DialogFragment() {
    init {
        // Because the dialog is not cancelable, back presses and outside touches cannot close it,
        // so whatever shows it has to dismiss it.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A transparent window background lets the layout's own shape and colours show instead of
        // the default dialog panel.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before onCreateDialog builds the dialog, or the style is not
        // applied.
        setStyle(STYLE_NO_FRAME, R.style.AppTheme_LifeStyle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val productName = getString(R.string.product_name)
        // The product name is substituted into the booking-in-progress string to form the title.
        requireView().findViewById<TextView>(ViewIds.titleTextView).text = getString(R.string.booking_bike_in_progress, productName)
        val messageImageView = requireView().findViewById<ImageView>(ViewIds.messageImageView)
        ViewUtils.setVisible(messageImageView, true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.booking_bike_dialog_progress, container)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {}

}
