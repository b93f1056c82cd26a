/*
 * Sectioned list adapter for trips. The base SectionedAdapter takes its order from compareItems,
 * while this class supplies the header and row holders and fills each row from a Trip2. The
 * rewards line is hidden unless the contract enables rewards.
 */
package triplist

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.config2.AppConfig
import app.sectioned.SectionItem
import app.sectioned.SectionedAdapter
import app.trips.Trip2
import app.util.FormatUtils
import com.telmerio.vls.ViewIds
import com.telmerio.vls.vilnius.R
import views.setVisible

/**
 * Lists trips in date sections, newest first. Each row shows start time, bike, duration, price
 * and, where the contract has rewards, the points earned.
 */
class TripsAdapter(private val behavior: AppConfig) : SectionedAdapter<Trip2>() {

    /**
     * The section header shows only the section's title.
     */
    inner class TripSectionViewHolder(view: View) : SectionedAdapter<Trip2>.SectionViewHolder(view) {
        override fun bindSection(section: SectionItem) {
            itemView.findViewById<TextView>(ViewIds.title).text = section.title
        }
    }

    inner class TripViewHolder(view: View) : SectionedAdapter<Trip2>.ItemViewHolder(view) {
        override fun bindItem(item: Trip2, position: Int, section: SectionItem) {
            itemView.apply {
                findViewById<TextView>(ViewIds.tvStartTime).text =
                    item.startDateTime?.let { FormatUtils.Formatter2.formatTime(it, "HH'H'mm") }
                findViewById<TextView>(ViewIds.tvTripNumber).text =
                    item.bikeNumber?.let { context.getString(R.string.trip_number_bike, it) }
                findViewById<TextView>(ViewIds.tvDuration).text =
                    item.duration?.let { context.getString(R.string.duration, it) }
                // The price net of its discount, with a null discount counted as zero: a price of
                // 2.5 with a discount of 0.5 passes 2.0 to formatCurrencyWithoutZeroes.
                findViewById<TextView>(ViewIds.tvPrice).text =
                    FormatUtils.Formatter2.formatCurrencyWithoutZeroes(item.price - (item.discount ?: 0.0))
                // Null, and so hidden below, when the trip has no rewards or the contract's
                // settings have rewards disabled.
                val rewards = item.rewardsEarned?.takeIf { behavior.contract.settings.isRewardsEnabled }
                findViewById<TextView>(ViewIds.rewardsEarnedTextView).apply {
                    text = rewards?.let { context.getString(R.string.rewards_points, it) }
                    setVisible(rewards != null)
                }
            }
        }
    }

    /**
     * Rows and headers come from separate layouts, trip_item and section_item.
     */
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): TripViewHolder =
        TripViewHolder(inflate(R.layout.trip_item, parent))

    override fun createSectionViewHolder(parent: ViewGroup, viewType: Int): TripSectionViewHolder =
        TripSectionViewHolder(inflate(R.layout.section_item, parent))

    /** Newest first; trips without a start date last. */
    override fun compareItems(lhs: Trip2, rhs: Trip2): Int =
        compareValues(rhs.startDateTime, lhs.startDateTime)
}
