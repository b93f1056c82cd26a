/*
 * Lists payment methods in single-choice rows built from the platform layout, whose text1 view is
 * a CheckedTextView; which row is checked comes from the base adapter's selection.
 */
package adapters

import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import app.sectioned.BaseRecyclerAdapter
import app.util.FormatUtils
import payment.Payment

/**
 * The account's payment methods, one checkable row each: the masked card number, else the IBAN.
 */
class PaymentMethodAdapter : BaseRecyclerAdapter<Payment>(showEmptyItem = false) {

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBase =
        PaymentMethodHolder(inflate(android.R.layout.simple_list_item_single_choice, parent))

    inner class PaymentMethodHolder(view: View) : ItemViewHolder(view) {
        private val text: CheckedTextView = view.findViewById(android.R.id.text1)

        override fun bind(item: Payment, position: Int) {
            // Priority is masked card number, then IBAN, then the method's name; e.g. a payment
            // with no card number but an IBAN shows the IBAN.
            text.text = item.cardNumber?.let { FormatUtils.Formatter2.maskCardNumber(it) } ?: item.iban ?: item.method?.name
            // Set on every bind, because a recycled row would otherwise keep the check state of
            // its previous item.
            text.isChecked = isSelected(position)
        }
    }
}
