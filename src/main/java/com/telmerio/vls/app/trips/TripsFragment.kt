/*
 * Shows the user's trips in a RecyclerView grouped under date headings. The presenter calls
 * showTrips, which first registers section specs and then hands the list to the adapter. The specs
 * are Today, Yesterday, one per earlier weekday of the current week, Last week and then one per
 * older week. The number of older-week sections comes from the age of the oldest dated trip.
 * Tapping a trip opens TripActivity with that trip in the intent.
 */
package com.telmerio.vls.app.trips

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.telmerio.vls.app.trips.details.TripActivity
import com.telmerio.vls.vilnius.R
import app.config2.AppConfig
import util.DateUtils
import app.extensions.putTrip
import kotlinx.android.synthetic.main.fragment_trips.*
import app.trips.Trip2
import app.sectioned.AttachmentItemDecoration
import app.sectioned.SectionItem
import app.sectioned.SectionSpec
import triplist.TripsAdapter
import triplist.TripsPresenterContract
import triplist.TripsView
import app.util.FormatUtils
import java.util.Calendar
import javax.inject.Inject
import kotlin.math.abs

class TripsFragment : BaseTripsFragment(), TripsView {

    @Inject
    lateinit var presenter: TripsPresenterContract

    @Inject
    lateinit var behavior: AppConfig

    private lateinit var adapter: TripsAdapter

    private fun addDateSections(trips: List<Trip2>) {
        val today = Calendar.getInstance()
        val dayOfWeek = DateUtils.getDayOfWeek(today)
        // For example, dayOfWeek 5 gives 3, so three weekday sections are added below; a value of
        // 2 or less gives none, because downTo 1 from 0 or lower is empty.
        val daysToShow = dayOfWeek - 2
        // The comparator sorts newest first, so the last dated trip in that order is the oldest
        // dated trip.
        val firstSubscriptionDate = trips.filter { it.startDateTime != null }.sortedWith(TripDateComparator()).lastOrNull()?.startDateTime
        // Only trips with a start date count. With no such trip this stays 0 and no week-based
        // sections are added.
        val maxWeeks = if (firstSubscriptionDate != null) {
            val currentTime = today.timeInMillis
            val time = firstSubscriptionDate.time
            // 604800000 ms = one week
            ((abs(currentTime - time) / 604800000).toInt()) + 1
        } else {
            0
        }

        adapter.addSectionSpec(object : SectionSpec<Trip2>() {

            override fun createSection(item: Trip2): SectionItem {
                return SectionItem(0, mHost.getString(R.string.trip_today))
            }

            override fun isInSection(item: Trip2) =
                item.startDateTime?.let { date ->
                    DateUtils.isToday(date)
                } ?: false
        })
        adapter.addSectionSpec(object : SectionSpec<Trip2>() {

            override fun createSection(item: Trip2): SectionItem {
                return SectionItem(1, mHost.getString(R.string.trip_yesterday))
            }

            override fun isInSection(item: Trip2) =
                item.startDateTime?.let { date ->
                    DateUtils.isYesterday(date)
                } ?: false
        })
        // Added from the highest day index down, so the nearer weekdays are registered first. Each
        // section id is 7 + day.
        for (dayIndex in daysToShow downTo 1) {
            adapter.addSectionSpec(WeekdaySection(dayIndex, today, daysToShow))
        }
        // maxWeeks is at least 1 whenever a dated trip exists. The check keeps the Last week
        // heading from being added when no trips carry dates.
        if (maxWeeks >= 1) {
            adapter.addSectionSpec(object : SectionSpec<Trip2>() {

                override fun createSection(item: Trip2): SectionItem {
                    return SectionItem(14, mHost.getString(R.string.trip_last_week))
                }

                override fun isInSection(item: Trip2): Boolean {
                    return item.startDateTime?.let { date ->
                        DateUtils.isInLastWeek(date) && !DateUtils.isYesterday(date) &&
                            !DateUtils.isToday(date)
                    } ?: false
                }
            })
        }
        if (maxWeeks >= 1) {
            (2..maxWeeks).forEach { week ->
                adapter.addSectionSpec(LastWeeksSection(week, this))
            }
        }
    }

    private fun setupAdapter() {
        adapter = TripsAdapter(behavior)
        adapter.setOnItemClick { _, item, _ ->
            val intent = Intent(activity, TripActivity::class.java).apply {
                putTrip(item)
            }
            startActivity(intent)
        }
    }

    /**
     * This reads the adapter field, so setupAdapter must run first or the lateinit property
     * throws.
     */
    private fun setupRecyclerView() = with(trips_recycler_view) {
        setHasFixedSize(true)
        addItemDecoration(AttachmentItemDecoration(mHost))
        this.adapter = this@TripsFragment.adapter
    }

    override fun showTrips(trips: List<Trip2>) {
        // Section specs are registered before the items are set so the adapter can group the new
        // list.
        addDateSections(trips)
        adapter.setItems(trips)
        setContentVisible(true)
        loading_bar?.done()
    }

    override fun showLoadTripsError(error: Throwable) {
        setContentVisible(false)
        loading_bar?.setError(error)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The presenter is attached here, before the view exists, so it is ready by the time
        // onViewCreated may call onStart.
        attachPresenter(presenter, this)
    }

    override fun showLoading() =
        loading_bar.show()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_trips, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAdapter()
        setupRecyclerView()
        // The guard skips a second load when the base fragment reports that data was already
        // loaded.
        if (!hasLoaded())
            presenter.onStart()
    }

    class TripDateComparator : Comparator<Trip2> {

        override fun compare(
            subscription: Trip2,
            otherSubscription: Trip2
        ): Int {
            // The arguments are swapped so later dates sort first. compareValues treats null as
            // smaller than any date.
            return compareValues(otherSubscription.startDateTime, subscription.startDateTime)
        }
    }

    /**
     * A heading for a single weekday of the current week, matched by its day-of-week number.
     */
    class WeekdaySection(
        private val day: Int,
        private val today: Calendar,
        private val daysToShow: Int
    ) : SectionSpec<Trip2>() {

        override fun createSection(item: Trip2): SectionItem {
            // The offset is day - daysToShow - 2. With daysToShow 3, day 3 gives -2 days and day 1
            // gives -4 days from today.
            val date = DateUtils.addDays(today, day - daysToShow - 2).time
            return SectionItem(
                sectionId = 7 + day,
                sectionName = FormatUtils.Formatter2.formatDate(date, "EEEE d MMMM")
            )
        }

        override fun isInSection(item: Trip2) =
            item.startDateTime?.let { date ->
                DateUtils.isInCurrentWeek(date) &&
                    DateUtils.getDateDayOfWeek(date) == day
            } ?: false
    }

    /**
     * A heading for trips from an older week. Its id is 14 + week and its label takes the week
     * count.
     */
    class LastWeeksSection(
        private val week: Int,
        private val fragment: TripsFragment
    ) : SectionSpec<Trip2>() {

        override fun createSection(item: Trip2): SectionItem {
            return SectionItem(
                14 + week,
                fragment.mHost.getString(R.string.trip_last_n_weeks, week)
            )
        }

        override fun isInSection(item: Trip2): Boolean {
            return item.startDateTime?.let { date ->
                DateUtils.isWithinDays(date, -week)
            } ?: false
        }
    }
}
