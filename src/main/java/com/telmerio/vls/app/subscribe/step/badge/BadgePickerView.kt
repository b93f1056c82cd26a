/*
 * Shows badges in a horizontal RecyclerView that snaps one item into place, and tracks the
 * selected badge through BadgeAdapter. The selection changes in three ways. setItems selects the
 * first badge. The previous and next buttons step one position from the first visible item.
 * ScrollListener selects the item the snap helper settles on once scrolling stops. Child views are
 * looked up through findCachedViewById, which fills viewCache on first use. Image loading goes
 * through the adapter: its listener asks for a badge's image, and loadBadgeImage hands the result
 * back.
 */
package com.telmerio.vls.app.subscribe.step.badge

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import badgestep.BadgeAdapter
import badgestep.BadgeItem
import com.telmerio.vls.ViewIds
import com.telmerio.vls.vilnius.R
import com.telmerio.vls.widget.LinearLayoutCustomManager
import app.offer.Badge2
import document.Document2
import app.sectioned.ItemCountMode

class BadgePickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    // Child views already looked up, keyed by id.
    val viewCache: MutableMap<Int, View> = mutableMapOf()
    /**
     * One adapter is kept for the view's lifetime, and the selection and images are read from and
     * written to it by every method here.
     */
    private val adapter = BadgeAdapter()

    init {
        inflate(context, R.layout.badge_pickerview_layout, this)

        (findCachedViewById(ViewIds.badgeRecyclerView) as RecyclerView).apply {
            // The custom manager receives the screen width in pixels and the badge item width from
            // dimens, both as ints.
            layoutManager = LinearLayoutCustomManager(
                context,
                RecyclerView.HORIZONTAL,
                this@BadgePickerView.resources.displayMetrics.widthPixels,
                this@BadgePickerView.resources.getDimension(R.dimen.badge_item_width).toInt()
            )
            // The same snap helper is handed to ScrollListener, so the listener asks the helper
            // that actually snaps this list which view is centred.
            val snapHelper = LinearSnapHelper().apply {
                attachToRecyclerView(findCachedViewById(ViewIds.badgeRecyclerView) as RecyclerView)
            }

            // Single count mode is set before the adapter is attached to the list.
            this@BadgePickerView.adapter.setCountMode(ItemCountMode.SINGLE)
            this@BadgePickerView.adapter.let {
                this@apply.adapter = it
            }
            setHasFixedSize(true)
            addOnScrollListener(ScrollListener(snapHelper, this@BadgePickerView))
        }

        (findCachedViewById(ViewIds.previousBadgeButton) as ImageView).setOnClickListener { selectPreviousBadge() }
        (findCachedViewById(ViewIds.nextBadgeButton) as ImageView).setOnClickListener { selectNextBadge() }
    }

    private fun selectNextBadge() {
        // Steps one past the first visible item, so a first visible item of 2 gives 3; a position
        // past the last item is ignored by setSelectedBadge.
        val itemPosition = ((findCachedViewById(ViewIds.badgeRecyclerView) as RecyclerView).layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() + 1
        setSelectedBadge(itemPosition)
    }

    private fun selectPreviousBadge() {
        // From a first visible item of 0 this gives -1, which setSelectedBadge rejects, so the
        // button does nothing at the start of the list.
        val itemPosition = ((findCachedViewById(ViewIds.badgeRecyclerView) as RecyclerView).layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() - 1
        setSelectedBadge(itemPosition)
    }

    private fun setSelectedBadge(position: Int) {
        // Only positions 0 to itemCount - 1 are acted on, so on an empty list nothing is scrolled
        // or selected.
        if (position > -1 && position < adapter.itemCount) {
            (findCachedViewById(ViewIds.badgeRecyclerView) as RecyclerView).apply {
                scrollToPosition(position)
                onScrollStateChanged(0)
            }
            adapter.selectItem(position)
        }
    }

    fun setItems(badges: List<BadgeItem?>) {
        // Selecting position 0 right after replacing the items makes the first badge the default
        // choice; with an empty list no selection call is made.
        adapter.replaceItems(badges)
        setSelectedBadge(0)
    }

    fun findCachedViewById(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            // Only views that are found get cached; a missing id returns null and is searched
            // again on the next call.
            view = findViewById<View>(id) ?: return null
            viewCache[id] = view
        }
        return view
    }

    fun getBadgeSelected(): BadgeItem? {
        return adapter.selectedItem
    }

    fun loadBadgeImage(badge: Badge2, document: Document2) {
        adapter.bindBadgeImage(badge, document)
    }

    fun setOnLoadImageListener(loader: BadgeAdapter.OnLoadImageListener) {
        adapter.setOnLoadImageListener(loader)
    }

    class ScrollListener constructor(
        private val snapHelper: LinearSnapHelper,
        private val picker: BadgePickerView
    ) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Acting only in the idle state waits until the fling and snap have finished, so the
            // selection matches the badge left in place.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Select the badge the snap helper settled on.
                val centerView = snapHelper.findSnapView((picker.findCachedViewById(ViewIds.badgeRecyclerView) as RecyclerView).layoutManager)
                // When there is no snap view, as with an empty list, the selection is left
                // unchanged.
                if (centerView != null) {
                    val centerViewIndex =
                        (picker.findCachedViewById(ViewIds.badgeRecyclerView) as RecyclerView).getChildAdapterPosition(centerView)
                    picker.adapter.selectItem(centerViewIndex)
                }
            }
        }

    }
}
