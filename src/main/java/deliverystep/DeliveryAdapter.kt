/*
 * Binds Delivery2 items to Android's single-choice list row. Each holder builds a label from the
 * item's type and price, then checks the row when the base adapter reports that position selected.
 */
package deliverystep

import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import app.sectioned.BaseRecyclerAdapter
import app.util.FormatUtils
import com.telmerio.vls.vilnius.R
import supplement.Delivery2

/**
 * The delivery choices, one checkable cell each: home or shop, with its price.
 */
class DeliveryAdapter : BaseRecyclerAdapter<Delivery2>(showEmptyItem = false) {

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBase =
        DeliveryHolder(inflate(android.R.layout.simple_list_item_single_choice, parent))

    inner class DeliveryHolder(view: View) : ItemViewHolder(view) {
        private val text: CheckedTextView = view.findViewById(android.R.id.text1)

        override fun bind(item: Delivery2, position: Int) {
            val context = itemView.context
            // Only a price of exactly 0.0 shows the park_free string; any other amount, such as
            // 3.5, goes through the currency formatter.
            val price = if (item.price != 0.0) FormatUtils.Formatter2.formatCurrencyWithoutZeroes(item.price)
            else context.getString(R.string.park_free)
            text.text = when (item.type) {
                Delivery2.DeliveryType2.HOME -> context.getString(R.string.delivery_home, price)
                Delivery2.DeliveryType2.SHOP -> context.getString(R.string.delivery_shop, price)
                // An item with no type shows just the price text.
                null -> price
            }
            // The checked state is set on every bind, so a recycled row never keeps the previous
            // item's check.
            text.isChecked = isSelected(position)
        }
    }
}
