/*
 * Shows offers in a horizontal list that snaps one item per page, with previous and next stepper
 * buttons. Scroll events and adapter callbacks all lead into updateFocusedItem, which finds the
 * item at the list's horizontal middle, enlarges its title and description text, restores normal
 * sizes on the item focused before, updates the stepper and reports the new position.
 * selectedIndex is the shared state: it holds a sentinel until the first scroll or adapter event,
 * then the focused position. setAdapter must be called before selection or stepping has any
 * effect, since scrolling does nothing without an adapter.
 */
package com.telmerio.vls.app.offers

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.recyclerview.widget.PagerSnapHelper
import com.telmerio.vls.vilnius.R
import kotlinx.android.synthetic.main.offer_pickerview_layout.view.*
import app.offer.Offer2
import app.offers.OfferAdapter

class OffersPickerView : RelativeLayout {

    // -2 until the first scroll or click, which is ignored; afterwards the focused position (-1 for none)
    private var selectedIndex: Int = -2

    private var selectionChangedListener: ((Int) -> Unit)? = null

    /**
     * Receives the tapped view, its offer and its adapter position, and is called only for clicks
     * after the first event.
     */
    private var offerSelectedListener: ((View, Offer2, Int) -> Unit)? = null

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.offer_pickerview_layout, this)

        listView.setHasFixedSize(true)
        listView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val snapHelper: SnapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(listView)
        listView.onFlingListener = snapHelper
        listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // The first scroll after creation only moves the sentinel from -2 to -1, so no
                // item is focused until a later scroll.
                if (selectedIndex != -2) {
                    updateFocusedItem()
                } else {
                    selectedIndex = -1
                }
            }
        })

        stepperIndicatorView.setOnPreviousButtonClickListener { scrollToPrevious() }
        stepperIndicatorView.setOnNextButtonClickListener { scrollToNext() }

        // Both buttons start hidden, and this class changes only whether they are enabled, never
        // their visibility.
        stepperIndicatorView.setPreviousButtonVisible(false)
        stepperIndicatorView.setNextButtonVisible(false)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private fun updateFocusedItem() {
        // Probes for the child at the list's horizontal middle, at the list's top coordinate; when
        // no child is there the position becomes -1.
        val middleX = (listView.width / 2f)
        val found = listView.findChildViewUnder(middleX, listView.top.toFloat())
        val position = (found)?.let { listView.getChildAdapterPosition(it) } ?: -1

        // Nothing is done while the centred item stays the same, so repeated scroll callbacks
        // within one item change nothing.
        if (selectedIndex != position) {
            // When the previous item is off screen or selectedIndex is -1, no view is found and
            // resetting its text is skipped.
            listView.layoutManager?.findViewByPosition(selectedIndex)?.let { prevView ->
                val titleTextView: TextView = prevView.findViewById(R.id.title)
                val descriptionTextView: TextView = prevView.findViewById(R.id.description)

                titleTextView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.badge_item_name)
                )
                descriptionTextView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.badge_item_description)
                )
            }

            found?.let {
                val titleTextView = it.findViewById<TextView>(R.id.title)
                val descriptionTextView = it.findViewById<TextView>(R.id.description)

                titleTextView?.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimension(R.dimen.badge_item_name_focused)
                    )
                descriptionTextView?.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimension(R.dimen.badge_item_description_focused)
                    )
            }

            selectedIndex = position
            listView.adapter?.let {
                val itemCount = it.itemCount
                // Example with 3 items: at position 0 only next is enabled, at 1 both are, at 2
                // only previous is, and at -1 only next is; with a single item neither is.
                stepperIndicatorView.setPreviousButtonEnabled(itemCount > 1 && position > 0)
                stepperIndicatorView.setNextButtonEnabled(itemCount > 1 && position < itemCount - 1)
                stepperIndicatorView.updatePage(position, itemCount)
            }

            // Losing focus to -1 still updates the stepper but does not notify
            // selectionChangedListener.
            if (position >= 0) {
                selectionChangedListener?.invoke(position)
            }
        }
    }

    /**
     * Steps relative to the first visible item rather than selectedIndex; a step past either end
     * is dropped by scrollToPosition.
     */
    private fun scrollToNext() {
        scrollToPosition(
            (listView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() + 1
        )
    }

    private fun scrollToPrevious() {
        scrollToPosition(
            (listView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() - 1
        )
    }

    private fun scrollToPosition(position: Int) {
        listView.adapter?.let {
            // Out-of-range positions, such as -1 from scrollToPrevious at the start, are silently
            // ignored.
            if (position > -1 && position < it.itemCount) {
                listView.smoothScrollToPosition(position)
            }
        }
    }

    fun selectFirst() {
        selectItem(0)
    }

    /**
     * Starts a smooth scroll and immediately refocuses from the current layout; the scroll
     * listener refocuses again as the list moves.
     */
    fun selectItem(position: Int) {
        scrollToPosition(position)
        updateFocusedItem()
    }

    fun setAdapter(adapter: OfferAdapter) {
        // A tapped item is scrolled to the middle, where the scroll listener then focuses it; the
        // very first event only clears the sentinel.
        adapter.setItemSelectHandler { _, _, position ->
            if (selectedIndex != -2) {
                scrollToPosition(position)
            } else {
                selectedIndex = -1
            }
        }
        // A click is forwarded to offerSelectedListener before focus is recomputed; if no scroll
        // or other event has come before it, the click is swallowed and only clears the sentinel.
        adapter.setOnOfferClickListener { offerView, offer, position ->
            if (selectedIndex != -2) {
                offerSelectedListener?.invoke(offerView, offer, position)
                updateFocusedItem()
            } else {
                selectedIndex = -1
            }
        }
        listView.adapter = adapter
    }

    fun setOnOfferSelectedListener(listener: (View, Offer2, Int) -> Unit) {
        offerSelectedListener = listener
    }
}
