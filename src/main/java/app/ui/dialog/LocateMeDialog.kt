/*
 * Shows a non-cancelable proximity alert whose text depends on the user event and includes a
 * distance from the app configuration. The single OK button sets an OK result and dismisses.
 */
package app.ui.dialog

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.config2.AppConfig
import com.telmerio.vls.ViewIds
import com.telmerio.vls.vilnius.R
import ui.dialog.ConfirmDialog

class LocateMeDialog(
        context: Context,
        private val userEvent: UserEvent,
        private val behavior: AppConfig
) : ConfirmDialog(context) {

    init {
        setContentView(R.layout.dialog_locate_me)
        setCancelable(false)
        bindAlert()
    }

    private fun bindAlert() {
        val productName = context.getString(R.string.product_name)
        val parkProduct = context.getString(R.string.park_product_name)
        val alert = findViewById<TextView>(ViewIds.proximityAlertText)
        // Only OPEN_PARK uses the parking distance and the park product name. Every other event,
        // such as BOOK_BIKE, gets the release-bike text with the release distance.
        alert.text = when (userEvent) {
            UserEvent.OPEN_PARK ->
                context.getString(R.string.proximity_open_park_alert, behavior.contract.settings.distances.parking, parkProduct)

            else -> context.getString(R.string.proximity_release_bike_alert, behavior.contract.settings.distances.release, productName)
        }

        findViewById<Button>(ViewIds.locateMeOkButton).setOnClickListener {
            onOkClicked(it)
        }
    }

    /**
     * The OK result is recorded before dismissal.
     */
    private fun onOkClicked(view: View) {
        // Close dialog
        setResult(ConfirmDialog.DialogAction.OK)
        dismiss()
    }
}
