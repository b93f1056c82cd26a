/*
 * Tells the user that a subscription is required, choosing park or bike wording from the user
 * event. The dialog cannot be cancelled and closes through its OK button.
 */
package app.ui.dialog

import android.content.Context
import android.view.View
import android.widget.Button
import com.telmerio.vls.ViewIds
import com.telmerio.vls.vilnius.R
import ui.dialog.ConfirmDialog

class NoSubscriptionDialog(context: Context, private val userEvent: UserEvent) : ConfirmDialog(context) {

    init {
        setContentView(R.layout.dialog_no_subscription)
        setCancelable(false)
        bindText()
    }

    private fun bindText() {
        val productName = context.getString(R.string. product_name)
        val parkProduct =
                context.getString(R.string.park_product_name)
        setMessage(
                when (userEvent) {
                    // OPEN_PARK alone gets the park wording. FREE_BIKE, BOOK_BIKE and both
                    // favorite events fall through to the bike message.
                    UserEvent.OPEN_PARK -> context.getString(R.string.you_need_subscription_to_open_park, parkProduct)
                    else -> context.getString(R.string.you_need_subscription_to_get_bicycle, productName)
                }
        )
        findViewById<Button>(ViewIds.noSubscriptionOkButton).setOnClickListener {
            onOkClicked(it)
        }
    }

    /**
     * Sets the OK result first so that it is recorded when the dialog dismisses.
     */
    private fun onOkClicked(view: View) {
        // Close dialog
        setResult(ConfirmDialog.DialogAction.OK)
        dismiss()
    }

}
