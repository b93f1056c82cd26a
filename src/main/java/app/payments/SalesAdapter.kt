/*
 * Renders Sale2 items in a RecyclerView through the shared base adapter, one binding-backed holder
 * per row. Each bind formats the date and amount, shows a payback amount and label only for
 * paybacked sales, and sets the nature label. Partial paybacks then override the payback fields
 * with the sale's own payback amount.
 */
package app.payments

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.sectioned.BaseRecyclerAdapter
import app.util.FormatUtils
import com.telmerio.vls.databinding.SaleItemBinding
import com.telmerio.vls.vilnius.R
import ledger.Direction2
import ledger.Sale2
import ledger.SaleStatus

class SalesAdapter : BaseRecyclerAdapter<Sale2>() {

    inner class SaleViewHolder(private val binding: SaleItemBinding) :
        BaseRecyclerAdapter<Sale2>.BaseViewHolder(binding.root) {

        @SuppressLint("SetTextI18n")
        override fun bind(item: Sale2, position: Int) {
            binding.apply {
                dateText.text = FormatUtils.Formatter.formatDate(item.saleDate, "dd.MM.yyyy")

                // Amount
                amountText.text = if (item.direction == Direction2.CREDIT) {
                    // Credit sales put the formatted amount inside the negative_amount string; any
                    // other direction shows the plain formatted amount.
                    itemView.context.getString(
                        R.string.negative_amount,
                        (FormatUtils.Formatter.formatCurrencyWithoutZeroes(item.amount))
                    )
                } else {
                    FormatUtils.Formatter.formatCurrencyWithoutZeroes(item.amount)
                }

                // Payback Amount
                val isScaled = item.status == SaleStatus.PAYBACKED || item.status == SaleStatus.PARTIALLY_PAYBACKED

                // Payback amount
                val visibility = when (isScaled) {
                    // Both payback views are visible only for PAYBACKED or PARTIALLY_PAYBACKED and
                    // use GONE otherwise, so they take no layout space.
                    true -> View.VISIBLE
                    else -> View.GONE
                }

                val paybackAmount = when (isScaled) {
                    // For a full payback this copies the already formatted amount text, so a
                    // credit sale repeats the same negative-wrapped string.
                    true -> amountText.text.toString()
                    else -> ""
                }

                val paybackLabel = when (isScaled) {
                    true -> itemView.context.getText(R.string.paybacked).toString().lowercase()
                    else -> ""
                }
                // Payback amount
                paybackAmountText.visibility = visibility
                paybackAmountText.text = paybackAmount

                // Payback label
                paybackLabelText.visibility = visibility
                paybackLabelText.text = paybackLabel

                // Must run after the generic payback setup: for partial paybacks it replaces the
                // copied amount with item.paybackAmount and the label with the lowercased partial
                // string. Both branches set the same nature label.
                if (item.status == SaleStatus.PARTIALLY_PAYBACKED) {
                    natureText.setText(
                        SaleLabels.getNatureLabel(item.nature))
                    paybackAmountText.text = FormatUtils.Formatter.formatCurrencyWithoutZeroes(item.paybackAmount)
                    paybackLabelText.text = itemView.context.getText(R.string.paybacked_partially)
                        .toString().lowercase()

                } else {
                    natureText.setText(
                        SaleLabels.getNatureLabel(item.nature))
                }

            }
        }
    }

    /**
     * Inflates without attaching to the parent, since RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SaleViewHolder {
        val binding = SaleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SaleViewHolder(binding)
    }
}
