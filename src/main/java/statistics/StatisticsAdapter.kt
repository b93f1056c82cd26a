/*
 * Shows one selectable card per statistic kind, trip duration and trip count, and fills each
 * card's value from a list of Statistics2. init seeds the item list with empty values. After that,
 * updateStatistics replaces the list with the same types in the same order but new values, then
 * restores the selected position. setHideValues flips a shared flag and rebinds every card, so
 * values are blanked on screen without being lost. ItemViewHolder reads that flag and the
 * selection state each time it binds.
 */
package statistics

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import com.telmerio.vls.ViewIds
import app.extensions.inflateView
import app.sectioned.BaseRecyclerAdapter
import app.sectioned.ItemCountMode
import app.statistics.Statistics2
import com.telmerio.vls.vilnius.R
import views.setVisible

class StatisticsAdapter : BaseRecyclerAdapter<StatisticsItem>() {

    private var hideValues = false

    init {
        setItemCountMode(ItemCountMode.SINGLE)
        // Values start as null, so both cards can be shown before any statistics arrive.
        items = listOf(
            StatisticsItem(StatisticsItem.StatisticsItemType.TRIPS_DURATION, null),
            StatisticsItem(StatisticsItem.StatisticsItemType.TRIPS_NUMBER, null)
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        val view = parent.inflateView(R.layout.statistics_button_item, false)
        return ItemViewHolder(view)
    }

    override fun setItems(items: List<StatisticsItem>?) {
        // Later items that repeat a type are dropped, so each type appears at most once. Null is
        // passed through unchanged.
        super.setItems(items?.distinctBy { it.type })
    }

    fun setHideValues(hideValues: Boolean) {
        this.hideValues = hideValues
        notifyDataSetChanged()
    }

    /**
     * For each current item, the first statistic whose statsType matches the item's tripType
     * supplies periodTotal. Every matching entry is then removed from the pool. Example: items
     * [duration, number] with input [COUNTS=5, DURATIONS=30, COUNTS=7] give duration=30 and
     * number=5, and COUNTS=7 is discarded. An item with no match gets null, and a null input
     * clears every value.
     */
    fun updateStatistics(statistics: List<Statistics2>?) {
        var remainStatistics = statistics.orEmpty()
        val mergedItems = items
            .map { item ->
                val (typeItems, remains) = remainStatistics
                    .partition { it.statsType == item.type.tripType }

                remainStatistics = remains
                item.copy(
                    value = typeItems.firstOrNull()
                        ?.periodTotal
                )
            }

        // The selected position is captured before the items are replaced and reapplied
        // afterwards.
        val position = this.currentPosition
        this.items = mergedItems
        restorePosition(position)
    }

    override fun compareItems(
        lhs: StatisticsItem,
        rhs: StatisticsItem
    ): Int {
        return lhs.type.ordinal.compareTo(rhs.type.ordinal)
    }

    /**
     * Stable ids come from the type ordinal, which stays unique because setItems removes duplicate
     * types.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position).type.ordinal.toLong()
    }

    /**
     * Throws when nothing is selected, because of the non-null assertion.
     */
    val selectedType: StatisticsItem.StatisticsItemType
        get() = selectedItem!!.type

    inner class ItemViewHolder(
        view: View
    ) : BaseViewHolder(view) {

        private val iconView: AppCompatImageView = view.findViewById(ViewIds.iconImageView)
        private val titleView: TextView = view.findViewById(ViewIds.titleTextView)
        private val valueView: TextView = view.findViewById(ViewIds.valueTextView)
        private val unitView: TextView = view.findViewById(ViewIds.unitTextView)

        override fun bind(
            item: StatisticsItem,
            position: Int
        ) {
            val type = item.type
            // Hiding affects only what is displayed: item.value is kept, so setHideValues(false)
            // shows it again. A null value clears the text.
            val value = if (hideValues) null else item.value

            itemView.isSelected = isPositionSelected(position = position)
            iconView.setImageDrawable(AppCompatResources.getDrawable(itemView.context, type.iconRes))
            titleView.setText(type.titleRes)
            valueView.text = value?.toString()

            // Unit text is set only for types with a unit; TRIPS_NUMBER has none, so its unit view
            // is hidden.
            val unitRes = type.unit
                ?.unitRes
                ?.also { unitView.setText(it) }

            unitView.setVisible(unitRes != null)
        }
    }

}
