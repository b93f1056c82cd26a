/*
 * Shows bike records in collapsible sections and binds two kinds of rows in one item layout:
 * BikeItem rows for bikes and Cargo2 rows for cargo units. Rows are ordered by compareItems and
 * get stable ids from bike numbers. refresh recomputes whether the list holds a bike with an
 * active booking made by the user. Every bike row reads that flag in bindMenu to decide whether to
 * offer the booking menu. Menu choices go to the listener given to setMenuItemClickListener.
 */
package app.bike

import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.core.content.ContextCompat
import app.config2.AppConfig
import app.cargo.BikeRecord
import app.cargo.Cargo2
import app.date.DateUtils
import app.sectioned.SectionItem
import app.sectioned.SectionedAdapter
import app.util.FormatUtils
import app.view.setVisibleOrGone
import app.view.setVisibleOrInvisible
import bike.Bike2
import bike.BikeBattery
import bike.BikeItem
import com.telmerio.vls.vilnius.R
import kotlin.math.floor
import kotlinx.android.synthetic.main.bike_item.view.*
import kotlinx.android.synthetic.main.bike_section_item.view.*

class BikeListAdapter(private val behavior: AppConfig) : SectionedAdapter<BikeRecord>(
    canCollapseSection = true,
    hideSectionIfSingle = false
) {

    // Stable ids go with getItemIdFor, so RecyclerView can match bike rows across full
    // notifyDataSetChanged refreshes.
    init {
        setHasStableIds(true)
    }

    // This is read when a menu item is clicked, not when the row is bound, so setting or clearing
    // it later still affects popups that were already built.
    private var menuItemClickListener: ((MenuItem, BikeRecord) -> Boolean)? = null

    // This stays false until refresh runs. While it is true, bindMenu hides the booking menu on
    // every bike row, so only one active booking of the user's own is ever offered.
    private var hasBookedByMe = false

    fun setMenuItemClickListener(listener: ((MenuItem, BikeRecord) -> Boolean)?) {
        menuItemClickListener = listener
    }

    override fun createSectionViewHolder(parent: ViewGroup, viewType: Int) =
        BikeSectionViewHolder(inflate(R.layout.bike_section_item, parent))

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int) =
        BikeViewHolder(inflate(R.layout.bike_item, parent))

    // Non-bike rows fall back to an id derived from their position, kept apart from bike numbers.
    override fun getItemIdFor(position: Int, item: BikeRecord) = when (item) {
        is BikeItem -> item.origin.number.toLong()
        else -> Long.MIN_VALUE + position
    }

    // BikeItems sort before Cargo2 rows. Bikes without a stand number sort by bike number. Bikes
    // on stands sort by stand number, and bikes without a stand come before bikes on one. Any
    // other mix of types compares as equal.
    override fun compareItems(lhs: BikeRecord, rhs: BikeRecord): Int = when {
        lhs is BikeItem && rhs is BikeItem -> {
            when {
                lhs.origin.standNumber == null && rhs.origin.standNumber == null -> lhs.origin.number.compareTo(
                    rhs.origin.number
                )
                lhs.origin.standNumber != null && rhs.origin.standNumber != null -> lhs.origin.standNumber.compareTo(
                    rhs.origin.standNumber
                )
                // For example, bike 12 with no stand against bike 3 on stand 5 falls to the else
                // branch and returns -1, so bike 12 is listed first.
                lhs.origin.standNumber != null -> 1
                else -> -1
            }
        }
        lhs is Cargo2 && rhs is Cargo2 -> lhs.id.compareTo(rhs.id)
        // These two cases put any BikeItem ahead of a non-bike row, whichever side it is on.
        lhs is BikeItem -> -1
        rhs is BikeItem -> 1
        else -> 0
    }

    // Call this after booking state changes, or on a timer, so that colours, menus and the
    // countdown text are rebound.
    fun refresh() {
        val before = hasBookedByMe
        hasBookedByMe = anyItemMatches { item ->
            when (item) {
                is BikeItem -> item.isReservedBooked && !item.isBookingExpired
                else -> false
            }
        }
        // A change of the flag alters menu visibility on every bike row, not only on booked ones,
        // so the whole list is rebound.
        if (before != hasBookedByMe) {
            notifyDataSetChanged()
        } else {
            // With the flag unchanged, only bikes reserved by the user are redrawn, which
            // refreshes their countdown and their expiry styling. Expired ones are included
            // because isBookingExpired is not tested here.
            indicesMatching { item -> if (item is BikeItem) item.isReservedBooked else false }.forEach {
                notifyItemChanged(it)
            }
        }
    }

    inner class BikeViewHolder(itemView: View) : SectionedAdapter<BikeRecord>.ItemViewHolder(itemView) {
        override fun bindItem(
            item: BikeRecord,
            position: Int,
            section: SectionItem
        ) {
            // Any other BikeRecord type binds nothing, so the recycled view keeps whatever it
            // showed before.
            when (item) {
                is BikeItem -> bindBike(item)
                is Cargo2 -> bindStand(item)
            }
        }

        /**
         * Holders are reused between bike and cargo rows, so this first makes visible again the
         * parts that bindStand hides.
         */
        private fun bindBike(item: BikeItem) {
            val bike = item.origin
            itemView.standNumberLayout.setVisibleOrGone(true, true)
            itemView.ratingAndCheckedLayout.setVisibleOrInvisible(true)
            // An active booking of the user's own is highlighted with the primary colour. The text
            // colours below switch to white under the same condition so they stay readable.
            itemView.tableLayoutBike.setBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    if (item.isReservedBooked && !item.isBookingExpired)
                        R.color.colorPrimary
                    else
                        android.R.color.white
                )
            )
            itemView.standNumberTextView.apply {
                text = itemView.context.getString(
                    R.string.bike_number,
                    bike.standNumber
                )
                setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        if (item.isReservedBooked && !item.isBookingExpired)
                            android.R.color.white
                        else
                            android.R.color.black
                    )
                )
                // The stand label and the overflow image use opposite conditions, so a bike shows
                // the label when it sits on a stand and the overflow image otherwise.
                setVisibleOrGone(bike.standNumber != null, true)
            }
            itemView.overflowImageView.setVisibleOrGone(bike.standNumber == null, true)
            itemView.textViewBikeNumber.apply {
                text = itemView.context.getString(R.string.bike_number, bike.number)
                setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        if (!item.isReservedBooked || item.isBookingExpired)
                            android.R.color.black
                        else
                            android.R.color.white
                    )
                )
            }
            itemView.bikeIcon.apply {
                setImageDrawable(
                    ContextCompat.getDrawable(
                        itemView.context,
                        when {
                            // The order of these branches sets the priority. An active booking of
                            // the user's own wins over a reservation by someone else, which wins
                            // over the electric icon.
                            item.isReservedBooked && !item.isBookingExpired -> R.drawable.ic_bike_booked_by_me
                            item.isReservedUnbooked -> R.drawable.ic_bike_booked
                            bike.type == Bike2.BikeType.ELECTRICAL -> R.drawable.ic_bike_electric
                            else -> R.drawable.ic_bike
                        }
                    )
                )
            }
            // These run last because each one sets its own views independently of the colours
            // above.
            bindBattery(bike)
            bindRating(item)
            bindBooking(item)
            bindMenu(item)
        }

        private fun bindBooking(item: BikeItem) {
            itemView.textViewBikeReserved.apply {
                // An expired booking of the user's own still gets the booked-by-me text, because
                // only isReservedBooked is tested here.
                text = if (item.isReservedBooked)
                    itemView.context.getString(
                        R.string.booked_by_me,
                        itemView.context.getString(R.string.product_name)
                    )
                else
                    itemView.context.getString(R.string.booked_by_other)
                setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        if (item.isReservedBooked && !item.isBookingExpired)
                            android.R.color.white
                        else
                            android.R.color.black
                    )
                )
            }
            val book = item.booking
            itemView.bookingDurationTextView.apply {
                // With no booking the text becomes null. The view is hidden anyway unless an
                // active booking of the user's own exists.
                text = book?.let {
                    // Elapsed milliseconds are floored to whole seconds before formatting, so
                    // 125_500 ms gives 125 seconds, which is passed to both the minute and the
                    // second formatter.
                    val seconds = floor(DateUtils.millisSince(it.endTime).toDouble() / 1000)
                        .toLong()
                    itemView.context.getString(
                        R.string.reserved_duration,
                        FormatUtils.Formatter2.formatMinutes(seconds),
                        FormatUtils.Formatter2.formatSeconds(seconds)
                    )
                }
                setVisibleOrInvisible(item.isReservedBooked && !item.isBookingExpired)
            }
            // The booking strip is shown only for the isReservedExpired state.
            itemView.bookingLayout.setVisibleOrGone(item.isReservedExpired, true)
        }

        /**
         * A cargo row explicitly hides the bike-only views and resets its colours, because this
         * holder may have shown a highlighted bike before.
         */
        private fun bindStand(item: Cargo2) {
            itemView.tableLayoutBike.setBackgroundColor(
                ContextCompat.getColor(itemView.context, android.R.color.white)
            )
            itemView.standNumberLayout.setVisibleOrGone(false, true)
            itemView.overflowImageView.setVisibleOrGone(false, true)
            itemView.bikeMenuButton.setVisibleOrInvisible(false)
            itemView.ratingAndCheckedLayout.setVisibleOrInvisible(false)
            itemView.checkedTextView.setVisibleOrInvisible(false)
            itemView.ratingLayout.setVisibleOrInvisible(false)
            itemView.bikeIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.ic_velo_cargoroo_svg
                )
            )
            itemView.textViewBikeNumber.apply {
                text = item.id
                setTextColor(ContextCompat.getColor(itemView.context, android.R.color.black))
            }
            // A reserved cargo unit is always shown as booked by someone else, with no countdown.
            if (item.isReserved) {
                itemView.bookingLayout.setVisibleOrGone(true, true)
                itemView.textViewBikeReserved.apply {
                    text = itemView.context.getString(R.string.booked_by_other)
                    setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            android.R.color.black
                        )
                    )
                }
                itemView.bookingDurationTextView.setVisibleOrInvisible(false)
            } else {
                itemView.bookingLayout.setVisibleOrGone(false, true)
            }
            // The battery is always shown for cargo. For bike rows, bindBattery decides this
            // again.
            itemView.batteryLevelImageView.setVisibleOrInvisible(true)
            // Charge maps to five drawable levels after toInt: 0 gives 0, 1–25 gives 1, up to
            // 76–100 giving 4. For example, 60 gives level 3. A null charge or one outside 0..100
            // gives -1.
            itemView.batteryLevelImageView.setImageLevel(
                when (item.stateOfCharge?.toInt()) {
                    0 -> 0
                    in 1..25 -> 1
                    in 26..50 -> 2
                    in 51..75 -> 3
                    in 76..100 -> 4
                    else -> -1
                }
            )
        }

        /**
         * The menu needs three things: booking enabled in the contract settings, no active booking
         * of the user's own anywhere in the list, and the bike available on a stand.
         */
        private fun bindMenu(item: BikeItem) {
            val bookable = behavior.contract.settings.isBookingActivated
            val showMenu =
                bookable && !hasBookedByMe && item.isAvailableOnStand
            itemView.bikeMenuButton.apply {
                setVisibleOrGone(
                    show = showMenu,
                    hiddenOrGone = bookable
                )
                setImageResource(
                    if (item.isReservedBooked && !item.isBookingExpired)
                        R.drawable.ic_menu_more_reserved
                    else
                        R.drawable.ic_menu_more
                )
            }
            // A new popup is built on each bind and wired to the button's click, so it always
            // holds the item currently bound to this holder.
            if (showMenu) {
                PopupMenu(itemView.context, itemView.bikeMenuButton).apply {
                    inflate(R.menu.menu_bike_options)
                    menu.findItem(R.id.bookBike).title = itemView.context.getString(
                        R.string.reserve_bike,
                        itemView.context.getString(R.string.product_name)
                    )
                    setOnMenuItemClickListener {
                        // The popup is closed before the listener is forwarded the choice. The
                        // click counts as unhandled when no listener is set.
                        dismiss()
                        this@BikeListAdapter.menuItemClickListener?.invoke(it, item) ?: false
                    }
                }.also {
                    itemView.bikeMenuButton.setOnClickListener { _ -> it.show() }
                }
            }
        }

        /**
         * A checked bike shows only the check mark, unless the user is involved through an expired
         * reservation. In every other case the rating block is bound.
         */
        private fun bindRating(item: BikeItem) {
            val hasBeenChecked = item.origin.isChecked
            val isUserInvolved = item.isReservedExpired
            when {
                hasBeenChecked && !isUserInvolved -> {
                    itemView.checkedTextView.setVisibleOrInvisible(true)
                    itemView.checkedImageView.setVisibleOrInvisible(true)
                    itemView.ratingBar.setVisibleOrGone(false, true)
                    itemView.ratingLayout.setVisibleOrGone(false, true)
                }
                else -> {
                    itemView.checkedTextView.setVisibleOrInvisible(false)
                    itemView.checkedImageView.setVisibleOrInvisible(false)
                    with(item.origin.rating) {
                        // With no rating date this is 0 ms, which formatLastUpdate renders in the
                        // zero-minute wording.
                        val lastUpdate = lastRatingDate?.let { DateUtils.millisSince(it) } ?: 0L
                        itemView.ratingBar.apply {
                            // The value is scaled by the number of stars. For example, 0.8 with 5
                            // stars fills 4.
                            rating = value * numStars
                            setVisibleOrGone(!isUserInvolved, true)
                        }
                        itemView.bikeRatingCount.text = count.toString()
                        itemView.bikeRatingText.text = itemView.resources.getQuantityString(
                            R.plurals.bike_rating_count,
                            count
                        )
                        itemView.bikeRatingLastUpdate.text = formatLastUpdate(lastUpdate)
                        // The rating summary appears only when the user is not involved and at
                        // least one rating exists.
                        itemView.ratingLayout.setVisibleOrGone(
                            show = !isUserInvolved && count > 0,
                            hiddenOrGone = !isUserInvolved
                        )
                    }
                }
            }
        }

        private fun bindBattery(bike: Bike2) {
            itemView.batteryLevelImageView.apply {
                // The raw battery level is used directly as the drawable level. The indicator is
                // visible only for electric bikes with an internal battery.
                setImageLevel(bike.battery.level)
                setVisibleOrGone(
                    show = bike.type == Bike2.BikeType.ELECTRICAL
                            && bike.battery.type == BikeBattery.BatteryType.INTERNAL,
                    hiddenOrGone = true
                )
            }
        }

        /**
         * Elapsed time falls into buckets: under an hour as whole minutes, under a day as hours,
         * under 30 days as days, otherwise a fixed too-old text. For example, 5_400_000 ms is 5400
         * s, which gives 1 hour. Each count is passed twice, once to pick the plural form and once
         * as the format argument.
         */
        private fun formatLastUpdate(periodInMillis: Long): CharSequence {
            val res = itemView.resources
            val periodInSeconds = periodInMillis / 1000
            return when {
                periodInSeconds < 60 * 60 -> res.getQuantityString(
                    R.plurals.bike_rating_last_update_minutes,
                    (periodInSeconds / 60).toInt(),
                    (periodInSeconds / 60).toInt()
                )
                periodInSeconds < 60 * 60 * 24 -> res.getQuantityString(
                    R.plurals.bike_rating_last_update_hours,
                    (periodInSeconds / 3600).toInt(),
                    (periodInSeconds / 3600).toInt()
                )
                periodInSeconds < 60 * 60 * 24 * 30 -> res.getQuantityString(
                    R.plurals.bike_rating_last_update_days,
                    (periodInSeconds / (24 * 3600)).toInt(),
                    (periodInSeconds / (24 * 3600)).toInt()
                )
                else -> res.getString(R.string.bike_rating_last_update_too_old)
            }
        }
    }

    // The chevron starts from section.isExpanded. A header click then sets it again from
    // isSectionExpanded(section), pointing down when expanded and up when collapsed.
    inner class BikeSectionViewHolder(itemView: View) : SectionedAdapter<BikeRecord>.SectionViewHolder(itemView) {
        override fun bindSection(section: SectionItem) {
            itemView.sectionHeader.setOnClickListener {
                itemView.iconChevron.setImageResource(
                    if (isSectionExpanded(section))
                        R.drawable.ic_chevron_bottom
                    else
                        R.drawable.ic_chevron_top
                )
            }
            itemView.sectionTitle.text = section.title
            itemView.sectionCount.text = itemView.resources.getString(
                R.string.number_in_parenthesis,
                section.count
            )
            itemView.iconChevron.setImageResource(
                if (section.isExpanded)
                    R.drawable.ic_chevron_bottom
                else
                    R.drawable.ic_chevron_top
            )
        }
    }
}
