/*
 * Uses the same booking-rewards layout as ReserveBikeDialog but with the reserve button disabled.
 * Cancel is therefore the only working action here, and it closes the dialog without recording any
 * result.
 */
package app.bookingdialog

import android.content.Context
import android.widget.Button
import com.telmerio.vls.ViewIds
import com.telmerio.vls.vilnius.R
import ui.dialog.ConfirmDialog

class NoRewardsDialog(context: Context) : ConfirmDialog(context) {

    init {
        setContentView(R.layout.dialog_booking_rewards)
        setCancelable(false)
        setupViews()
    }

    private fun setupViews() {
        val productName = context.getString(R.string.product_name)
        setTitle(context.getString(R.string.reserve_bike_no_rewards_title_dialog))
        findViewById<Button>(ViewIds.reserveButton).text = context.getString(R.string.reserve_bike, productName)
        // The reserve button is disabled, greyed out and given no click listener, so it can never
        // produce DialogAction.OK.
        findViewById<Button>(ViewIds.reserveButton).isEnabled = false
        findViewById<Button>(ViewIds.reserveButton).setBackgroundResource(R.drawable.button_grey_dark)
        setMessage(context.getString(R.string.reserve_bike_no_rewards_message_dialog, productName))
        // Cancel dismisses the dialog without calling setResult.
        findViewById<Button>(ViewIds.cancelButton).setOnClickListener {
            dismiss()
        }
    }
}
