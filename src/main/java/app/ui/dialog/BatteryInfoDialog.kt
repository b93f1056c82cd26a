/*
 * Shows a non-cancelable dialog describing an offer's battery terms. It fills the title and
 * description from string resources with the product name and the formatted price.
 */
package app.ui.dialog

import android.content.Context
import android.widget.TextView
import app.offer.ChargeTiming
import app.offer.Offer2
import app.util.FormatUtils
import com.telmerio.vls.ViewIds
import com.telmerio.vls.vilnius.R
import ui.dialog.ConfirmDialog

class BatteryInfoDialog(
        context: Context,
        private val offer: Offer2
) : ConfirmDialog(context) {

    init {
        setContentView(R.layout.dialog_battery_information)
        setCancelable(false)
        bindOffer()
    }

    private fun bindOffer() {

        val productName = context.getString(R.string.product_name)
        val price = FormatUtils.Formatter2.formatCurrencyWithoutZeroes(offer.price)
        // Only monthly offers get the per-month suffix. Every other charge timing passes an empty
        // string into the description.
        val priceMonth = if (offer.paymentFrequency == ChargeTiming.MONTHLY) context.getString(R.string.price_per_month) else ""

        // The product name fills both placeholders of the title.
        findViewById<TextView>(ViewIds.batteryInfoTitle).text = context.getString(R.string.battery_infos_title, productName, productName)
        findViewById<TextView>(ViewIds.batteryInfoDescription).text = context.getString(R.string.battery_infos_description, price, priceMonth, productName, productName)
        setOkButton(R.string.ok)

    }
}
