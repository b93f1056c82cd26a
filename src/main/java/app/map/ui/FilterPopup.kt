/*
 * Shows a bubble-shaped popup listing map filters above an anchor view and reports the selected
 * filter types to a listener. Construction inflates the layout and wires the RecyclerView, adapter
 * and click handling. bindFeatures then fills the three items and replaces the availability and
 * visibility rules from Features. showAtAnchor sizes the list and lifts the popup above the anchor
 * by a height that grows with the visible item count, then marks the anchor selected, which
 * dismiss undoes. saveState writes the selected types to a Bundle, and restoreState reads them
 * back as a visibility rule.
 */
package app.map.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import app.features.Features
import app.map.model.FilterItem
import app.sectioned.AttachmentItemDecoration
import app.sectioned.ItemCountMode
import app.ui.adapters.FilterAdapter
import views.setVisible
import com.cpiz.android.bubbleview.BubbleLinearLayout
import com.telmerio.vls.ViewIds
import com.telmerio.vls.vilnius.R
import ui.AppUtils

/**
 * A popup that displays list of map filters for user to choose from.
 */
class FilterPopup(

        private val context: Context,

        private val anchor: View

) : PopupWindow(context) {

    private val bubbleLayout: BubbleLinearLayout =
            View.inflate(context, R.layout.layout_filter_popup, null) as BubbleLinearLayout

    private val adapter: FilterAdapter = FilterAdapter(context)

    /**
     * Receives the clicked view, every currently selected filter type and the clicked position; it
     * stays null until setOnFilterSelected is called, so clicks before that only change the
     * selection.
     */
    private var filterListener: ((View, List<FilterItem.FilterType>, Int) -> Unit)? = null

    private var onShow: (() -> Unit)? = null

    /**
     * Recomputed on each read, so it follows the anchor's current place in its window; index 0 is
     * x and index 1 is y.
     */
    private val anchorLocation: IntArray
        get() {
            val location = IntArray(2)
            anchor.getLocationInWindow(location)
            return location
        }

    init {
        contentView = bubbleLayout
        isOutsideTouchable = true
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        animationStyle = android.R.style.Animation_Dialog
        setBackgroundDrawable(ColorDrawable())
        setupRecyclerView()
    }

    /**
     * Sums the anchor height, the bubble margin and one item height per visible item; for example,
     * a 48px anchor, 8px margin and two 40px items give 48 + 8 + 80 = 136, with any fraction
     * dropped by toInt.
     */
    private fun popupHeight(): Int {
        val resources = bubbleLayout.context.resources
        val itemHeight = resources.getDimension(R.dimen.filter_item_height)
        val anchorHeight = resources.getDimension(R.dimen.margin_filter_button_bubble) + anchor.height
        return (anchorHeight + (adapter.visibleItemCount().toFloat()) * itemHeight).toInt()
    }

    private fun buildFilterItems(): List<FilterItem.FilterType> =
            adapter.selectedFilters.map {
                it.type
            }

    /**
     * Mutates the list's existing layout params so the list spans the screen minus the anchor's x
     * offset on both sides; a 1080px screen with the anchor at x = 40 gives 1000px.
     */
    private fun buildLayoutParams(): ViewGroup.LayoutParams {
        val screenRect = AppUtils.getScreenBounds(context)
        val layoutParams = bubbleLayout.findViewById<RecyclerView>(ViewIds.filterList).layoutParams
        layoutParams.width = screenRect.width() - anchorLocation[0] * 2
        return layoutParams
    }

    private fun setupRecyclerView() {
        adapter.setCountMode(ItemCountMode.MULTIPLE)
        // The adapter's selection is updated before the listener runs, so buildFilterItems already
        // reflects this click.
        adapter.setOnItemClick { view, filterItem, position ->
            adapter.selectFilter(filterItem)
            filterListener?.invoke(view, buildFilterItems(), position)
        }
        bubbleLayout.findViewById<RecyclerView>(ViewIds.filterList).addItemDecoration(AttachmentItemDecoration(context))
        bubbleLayout.findViewById<RecyclerView>(ViewIds.filterList).adapter = adapter
        // Initial rule shows only STATIONS items until bindFeatures replaces it.
        adapter.setVisibilityFilter { item ->
            item.type == FilterItem.FilterType.STATIONS
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Clears the selected state that showAtAnchor put on the anchor.
        anchor.isSelected = false
    }

    /**
     * Update the list based on given features.
     */
    fun bindFeatures(features: Features) {
        val items = ArrayList<FilterItem>()
        items.add(
                FilterItem(
                        FilterItem.FilterType.STATIONS,
                        R.string.filter_map_station_bike,
                        R.drawable.ic_marker_open,
                        FilterItem.FilterType.BANKING_STATIONS
                )
        )
        items.add(
                FilterItem(
                        FilterItem.FilterType.BANKING_STATIONS,
                        R.string.filter_map_station_banking,
                        R.drawable.ic_cb,
                        FilterItem.FilterType.STATIONS
                )
        )
        items.add(
                FilterItem(
                        FilterItem.FilterType.PARKS,
                        R.string.filter_map_station_parking,
                        R.drawable.ic_pin_parking,
                        null
                )
        )
        adapter.setItems(items)
        adapter.setAvailabilityFilter { item ->
            when {
                // Banking stations are available only with the feature flag; stations and parks
                // follow isParkEnabled; anything else is unavailable.
                item.type == FilterItem.FilterType.BANKING_STATIONS && features.hasBankingStations -> true

                item.type in listOf(FilterItem.FilterType.STATIONS, FilterItem.FilterType.PARKS) -> features.isParkEnabled

                else -> false
            }
        }
        // Visibility depends only on isParkEnabled: when true, every type except BANKING_STATIONS
        // shows; when false, nothing shows, whatever the availability rule says.
        adapter.setVisibilityFilter { item ->
            if (features.isParkEnabled) {
                item.type != FilterItem.FilterType.BANKING_STATIONS
            } else {
                false
            }
        }
        // Hides the filter button itself when the adapter reports no items.
        anchor.setVisible(!adapter.isEmpty)
    }

    /**
     * Restore the state of the filter panel.
     */
    fun restoreState(bundle: Bundle?) {
        // A null bundle or missing key leaves the current visibility rule in place; the cast
        // expects the list written by saveState.
        val items = bundle?.getSerializable("filterPopup:state") as ArrayList<FilterItem.FilterType>?
        items?.let {
            adapter.setVisibilityFilter { item ->
                it.contains(item.type)
            }
        }
    }

    /**
     * Save the state of the filter panel.
     */
    fun saveState(outState: Bundle) {
        // Copied into an ArrayList because putSerializable needs a Serializable value.
        val filterItems = ArrayList(buildFilterItems())
        outState.putSerializable("filterPopup:state", filterItems)
    }

    /**
     * Show the popup above the anchor.
     */
    fun showAtAnchor() {
        bubbleLayout.setArrowTo(anchor)
        // Layout params must be set before showing so the list width is applied to this display.
        bubbleLayout.findViewById<RecyclerView>(ViewIds.filterList).layoutParams = buildLayoutParams()
        // Places the popup's top-left at the anchor's x and popupHeight() above the anchor's y, so
        // it sits over the anchor.
        showAtLocation(anchor, Gravity.NO_GRAVITY, anchorLocation[0], anchorLocation[1] - popupHeight())
        anchor.isSelected = true
        onShow?.invoke()
    }

    /**
     * Sets the listener notified when a filter is selected.
     */
    fun setOnFilterSelected(listener: (View, List<FilterItem.FilterType>, Int) -> Unit) {
        this.filterListener = listener
    }

    companion object
}
