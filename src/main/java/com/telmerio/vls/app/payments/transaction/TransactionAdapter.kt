/*
 * Shows transactions in a sectioned RecyclerView: header rows display a section title, and item
 * rows display the day and month, the settlement title, the amount and a status label tinted by
 * status. SectionedAdapter calls the two factory overrides to inflate rows and the bind methods to
 * fill them. compareItems supplies the ordering, and grouping into sections is left to the base
 * class.
 */
package com.telmerio.vls.app.payments.transaction

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.telmerio.vls.ViewIds
import com.telmerio.vls.vilnius.R
import ledger.Transaction2
import app.payments.SaleLabels
import app.sectioned.SectionItem
import app.sectioned.SectionedAdapter
import app.util.FormatUtils

class TransactionAdapter: SectionedAdapter<Transaction2>() {

    inner class TransactionSectionViewHolder(view: View): SectionedAdapter<Transaction2>.SectionViewHolder(view) {
        override fun bindSection(section: SectionItem) {
            itemView.findViewById<TextView>(ViewIds.title).text = section.title
        }
    }

    inner class TransactionViewHolder(view: View): SectionedAdapter<Transaction2>.ItemViewHolder(view) {
        override fun bindItem(item: Transaction2, position: Int, section: SectionItem) {
            itemView.apply {
                // "dd.MM" drops the year, so a transaction on 5 March shows "05.03" in every year.
                findViewById<TextView>(ViewIds.date).text = FormatUtils.Formatter2.formatDate(item.createdAt, "dd.MM")
                // A null settlement yields null text, which the TextView displays as empty.
                findViewById<TextView>(ViewIds.offer_name).text = item.settlement?.title
                findViewById<TextView>(ViewIds.price).text = FormatUtils.Formatter2.formatCurrency(item.amount)
                findViewById<TextView>(ViewIds.status).setText(
                    SaleLabels.getStatusLabel(item.status))
                // getStatusColor's result is resolved through ContextCompat.getColor, so it must
                // be a color resource id, not a color value.
                findViewById<TextView>(ViewIds.status)
                    .setTextColor(
                        ContextCompat.getColor(
                            context,
                            SaleLabels.getStatusColor(item.status)
                        )
                    )
            }
        }
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): TransactionViewHolder =
        TransactionViewHolder(inflate(R.layout.transaction_item, parent))

    override fun createSectionViewHolder(parent: ViewGroup, viewType: Int): TransactionSectionViewHolder =
        TransactionSectionViewHolder(inflate(R.layout.section_item, parent))

    /**
     * Operands are swapped, so the result is negative when lhs is newer. An ascending sort with
     * this comparator therefore lists the newest transaction first.
     */
    override fun compareItems(lhs: Transaction2, rhs: Transaction2): Int =
        rhs.createdAt.compareTo(lhs.createdAt)
}
