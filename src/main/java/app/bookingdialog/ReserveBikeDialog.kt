/*
 * Offers to reserve a bike in a non-cancelable confirm dialog built on the booking-rewards layout.
 * The message combines the product name, the booking duration from Features and the reward from
 * Configuration2. Reserve records DialogAction.OK before closing, while cancel closes without
 * recording a result.
 */
package app.bookingdialog

import android.content.Context
import android.widget.Button
import app.features.Features
import app.model3.Configuration2
import com.telmerio.vls.ViewIds
import com.telmerio.vls.vilnius.R
import ui.dialog.ConfirmDialog

class ReserveBikeDialog(
        context: Context,
        private val configuration: Configuration2,
        private val features: Features) : ConfirmDialog(context) {

    init {
        setContentView(R.layout.dialog_booking_rewards)
        setCancelable(false)
        setupViews()
    }

    private fun setupViews() {
        val productName = context.getString(R.string.product_name)
        setTitle(context.getString(R.string.reserve_bike_no_rewards_title_dialog))
        // The button is enabled explicitly because NoRewardsDialog disables it in the same layout.
        findViewById<Button>(ViewIds.reserveButton).isEnabled = true
        // bookingDuration is divided by 60 before being formatted into the message; for example,
        // 900 becomes 15.
        val bookingTime = features.bookingDuration / 60
        val reward = configuration.reward
        setMessage(context.getString(R.string.reserve_bike_message_dialog, productName, bookingTime, reward))
        findViewById<Button>(ViewIds.reserveButton).text = context.getString(R.string.reserve_bike, productName)
        findViewById<Button>(ViewIds.reserveButton).setOnClickListener {
            // The result is recorded before dismissing, so it is already set when the dialog
            // closes.
            setResult(DialogAction.OK)
            dismiss()
        }
        findViewById<Button>(ViewIds.cancelButton).setOnClickListener {
            dismiss()
        }
    }
}
