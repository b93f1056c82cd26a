/*
 * A sectioned list adapter for PeriodItem rows. The SectionedAdapter base orders items with
 * compareItems and asks this class for section and item holders. Each holder inflates its own
 * layout and fills TextViews found by ViewIds. Section rows show only the section title. Item rows
 * show the offer title, the subscription's displayable id placed inside a string resource, and the
 * validity start and end of the item's origin. Swapping the arguments in compareItems is what
 * gives descending order: ends 10 and 20 compare as 20 against 10, a positive result, so the item
 * ending at 20 comes first.
 */
package app.subscriptions

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.sectioned.SectionItem
import app.sectioned.SectionedAdapter
import app.util.FormatUtils
import com.telmerio.vls.ViewIds
import com.telmerio.vls.vilnius.R
import subscription.model.PeriodItem

class SubscriptionsAdapter : SectionedAdapter<PeriodItem>() {

    // Most recent validity end first
    override fun compareItems(lhs: PeriodItem, rhs: PeriodItem): Int =
        rhs.origin.validityEnd.compareTo(lhs.origin.validityEnd)

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = inflate(R.layout.subscription_item, parent)
        return ItemViewHolder(view)
    }

    override fun createSectionViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        val view = inflate(R.layout.section_item, parent)
        return SectionViewHolder(view)
    }

    inner class SectionViewHolder(view: View) : SectionedAdapter<PeriodItem>.SectionViewHolder(view) {
        override fun bindSection(section: SectionItem) {
            itemView.findViewById<TextView>(ViewIds.sectionTitle).text = section.title
        }
    }

    inner class ItemViewHolder(view: View) : SectionedAdapter<PeriodItem>.ItemViewHolder(view) {

        /**
         * Both dates use the fixed dd.MM.yyyy pattern, and both come from item.origin, not from
         * item.subscription.
         */
        override fun bindItem(item: PeriodItem, position: Int, section: SectionItem) {
            val account = item.origin
            val offer = item.offer
            itemView.findViewById<TextView>(ViewIds.title).text = offer.title
            // getString substitutes displayableId into the subscription_number format string.
            itemView.findViewById<TextView>(ViewIds.subscriptionNumber).text =
                itemView.context.getString(R.string.subscription_number, item.subscription.displayableId)
            itemView.findViewById<TextView>(ViewIds.startDate).text =
                FormatUtils.Formatter2.formatDate(account.validityStart, "dd.MM.yyyy")
            itemView.findViewById<TextView>(ViewIds.endDate).text =
                FormatUtils.Formatter2.formatDate(account.validityEnd, "dd.MM.yyyy")
        }
    }
}
