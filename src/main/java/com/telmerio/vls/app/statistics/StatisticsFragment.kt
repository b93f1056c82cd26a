/*
 * Shows statistics for one week, month or year at a time. It has a selectable list of statistic
 * types, a graph of the selected type, and previous and next buttons. The fragment keeps the
 * period kind and the interval's last day, derives the first day from them, and asks the presenter
 * for that interval on view creation and on each period change. Presenter answers arrive through
 * showLoading, showStatisticsItems or showError. Results are cached per type and drawn for the
 * adapter's selected type; only the type, period and end date are saved across recreation.
 */
package com.telmerio.vls.app.statistics

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.extensions.putEnum
import com.telmerio.cyclocity.vls.core.widget.LoadingBar
import com.telmerio.vls.ViewIds
import com.telmerio.vls.vilnius.R
import dates.isSameMonth
import dates.isSameYear
import app.ext.getErrorMessage
import app.util.FormatUtils
import app.statistics.Statistics2
import app.statistics.Statistics2.Periodicity
import app.statistics.Statistics2.StatisticType
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.Month
import org.threeten.bp.Year
import org.threeten.bp.YearMonth
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.TextStyle
import org.threeten.bp.temporal.TemporalAdjusters
import statistics.StatisticsAdapter
import statistics.StatisticsItem.StatisticsItemType
import statistics.StatisticsScreen
import statistics.StatisticsView
import views.setVisible
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class StatisticsFragment : StatisticsBaseFragment(), StatisticsScreen {
	@Inject override lateinit var presenter: StatisticsView

	private lateinit var mAdapter: StatisticsAdapter
	/**
	 * Values per statistic type, each mapping a day to its number; null before the first result
	 * and after an error, so the graph then draws empty.
	 */
	private var statisticsByType: Map<StatisticType, Map<LocalDate, Int>>? = null

	private var statsPeriod = DEFAULT_PERIOD
	/**
	 * Set in onViewCreated and always kept on the last day of its period, so startOfPeriod of it
	 * gives the first day of the same interval.
	 */
	private lateinit var statsIntervalEndDate: LocalDate

	companion object {
		private val DEFAULT_STATS_TYPE = StatisticsItemType.TRIPS_NUMBER
		private val DEFAULT_PERIOD = Periodicity.WEEK

		/**
		 * Weeks end on Sunday: a Sunday stays, any other day moves forward to the next Sunday;
		 * applying it twice gives the same date.
		 */
		private fun endOfPeriod(date: LocalDate, period: Periodicity): LocalDate {
			return when (period) {
				Periodicity.WEEK -> date.with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY))
				Periodicity.MONTH -> date.with(TemporalAdjusters.lastDayOfMonth())
				Periodicity.YEAR -> date.with(TemporalAdjusters.lastDayOfYear())
			}
		}

		/**
		 * Weeks start on Monday, so a Sunday moves back six days to the Monday of its week.
		 */
		private fun startOfPeriod(date: LocalDate, period: Periodicity): LocalDate {
			return when (period) {
				Periodicity.WEEK -> date.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
				Periodicity.MONTH -> date.with(TemporalAdjusters.firstDayOfMonth())
				Periodicity.YEAR -> date.with(TemporalAdjusters.firstDayOfYear())
			}
		}
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		attachPresenter(presenter, this)
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		outState.putEnum("selectedStatsType", mAdapter.selectedType)
		outState.putEnum("statsPeriod", statsPeriod)
		outState.putSerializable("statsEndDate", statsIntervalEndDate)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Restored names are parsed with valueOf, which throws for a name not in the enum; without
		// saved state the defaults and today are used.
		val selectedType = savedInstanceState?.getString("selectedStatsType")
				?.run { StatisticsItemType.valueOf(this) }
				?: DEFAULT_STATS_TYPE
		val period = savedInstanceState?.getString("statsPeriod")
				?.run { Periodicity.valueOf(this) }
				?: DEFAULT_PERIOD
		val endDate = savedInstanceState?.getSerializable("statsEndDate") as? LocalDate ?: LocalDate.now()

		statsPeriod = period
		// Today moves to the end of its period, so the first screen covers the whole current week,
		// month or year, including days still to come.
		statsIntervalEndDate = endOfPeriod(endDate, period)

		mAdapter = StatisticsAdapter()
		mAdapter.setSelectedMatcher { it.type == selectedType }
		mAdapter.setOnItemClickListener { _, item, _ -> showStatistics(item.type) }

		// statsPeriod is assigned above because the graph label format depends on it; nothing is
		// loaded yet, so the graph starts empty.
		showStatistics(selectedType)
		updateHeader()
		view.findViewById<RecyclerView>(ViewIds.statistics_list).adapter = mAdapter

		view.findViewById<ImageButton>(ViewIds.stats_previous).setOnClickListener { changePeriod(-1) }
		view.findViewById<ImageButton>(ViewIds.stats_next).setOnClickListener { changePeriod(1) }

		// The interval is sent as UTC instants from the start of its first day to the end of its last day
		presenter.showStatistics(statsPeriod, Date(startOfPeriod(statsIntervalEndDate, statsPeriod).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli()), Date(endOfPeriod(statsIntervalEndDate, statsPeriod).atTime(LocalTime.MAX).toInstant(ZoneOffset.UTC).toEpochMilli()))
	}

	/**
	 * Example for months: from the last day of a 30-day month, adding one month gives the 30th of
	 * a 31-day month, and endOfPeriod then moves it to the 31st.
	 */
	private fun changePeriod(offset: Long) {
		statsIntervalEndDate = when (statsPeriod) {
			Periodicity.WEEK -> statsIntervalEndDate.plusWeeks(offset)
			Periodicity.MONTH -> statsIntervalEndDate.plusMonths(offset)
			Periodicity.YEAR -> statsIntervalEndDate.plusYears(offset)
		}
		// Keep the date on the last day of its period, as shorter months would otherwise shift it
		statsIntervalEndDate = endOfPeriod(statsIntervalEndDate, statsPeriod)
		updateHeader()
		// The interval runs from midnight on the first day to LocalTime.MAX on the last, which
		// Date truncates to the final millisecond.
		presenter.showStatistics(statsPeriod, Date(startOfPeriod(statsIntervalEndDate, statsPeriod).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli()), Date(endOfPeriod(statsIntervalEndDate, statsPeriod).atTime(LocalTime.MAX).toInstant(ZoneOffset.UTC).toEpochMilli()))
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_statistics, container, false)
	}

	private fun updateHeader() {
		val header = requireView().findViewById<TextView>(ViewIds.stats_date)
		val startDate: LocalDate
		val endDate = statsIntervalEndDate
		val today = LocalDate.now()

		when (statsPeriod) {
			Periodicity.WEEK -> {
				startDate = startOfPeriod(endDate, statsPeriod)
				val isSameMonth = endDate.isSameMonth(startDate)
				val isSameYear = endDate.isSameYear(startDate)
				val isSameYearEnd = today.isSameYear(endDate)
				// The start omits what the end repeats: it shows only the day when month and year
				// match, day and month when only the year matches, and the full date otherwise.
				val startFormat =
						if (isSameYear && isSameMonth) {
							"d"
						} else if (isSameYear) {
							"d MMM"
						} else {
							"d MMM yyyy"
						}
				val endFormat =
						if (!isSameYearEnd) {
							"d MMM yyyy"
						} else {
							"d MMM"
						}
				header.text = buildString {
					append(FormatUtils.Dates.formatLocalDate(startDate, startFormat))

					// A week from the 3rd to the 9th of one month in the current year reads as
					// start day, hyphen, end day and short month; across months the hyphen gets
					// spaces.
					if (!isSameMonth || !isSameYear) {
						append(" - ")
					} else {
						append('-')
					}

					append(FormatUtils.Dates.formatLocalDate(endDate, endFormat))
				}
			}
			Periodicity.MONTH -> {
				val isSameYearEnd = today.isSameYear(endDate)
				// Months of the current year show the full localized name; other years show the
				// short month and the year.
				header.text =
						if (!isSameYearEnd) {
							YearMonth.from(endDate).format(DateTimeFormatter.ofPattern("MMM yyyy"))
						} else {
							Month.from(endDate).getDisplayName(TextStyle.FULL, Locale.getDefault())
						}
			}
			Periodicity.YEAR -> {
				header.text = Year.from(endDate).toString()
			}
		}

		// No browsing into periods that end after today
		requireView().findViewById<ImageButton>(ViewIds.stats_next).also {
			// On the last day of the current period the end equals today, so the button is
			// disabled.
			val isEnabled = endDate.isBefore(today)
			it.isEnabled = isEnabled
			it.alpha = if (isEnabled) 1f else 0.3f
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	/**
	 * Redraws the graph and unit title from cached values only; it never requests data.
	 */
	private fun showStatistics(type: StatisticsItemType) {
		// The lookup uses the item's tripType; a missing entry or an empty cache draws an empty
		// graph.
		val values = statisticsByType?.get(type.tripType) ?: emptyMap()

		// The labels are the short weekday for weeks, the day of month for months and the short
		// month for years.
		val format =
				when (statsPeriod) {
					Periodicity.WEEK -> "eee"
					Periodicity.MONTH -> "d"
					Periodicity.YEAR -> "MMM"
				}

		// Each date within one period gets a distinct label; if two dates shared one, mapKeys
		// would keep only the later value.
		val map = values.mapKeys { (date, _) ->
			FormatUtils.Dates.formatLocalDate(date, format)
		}

		requireView().findViewById<StatisticsGraphView>(ViewIds.stats_graph).run {
			this.setValues(map)
		}

		val unit = type.unit

		requireView().findViewById<TextView>(ViewIds.stats_title_unit).apply {
			text = unit?.let { getString(it.titleUnitRes) }
			setVisible(unit != null)
		}
	}

	/**
	 * A null list clears the cache and is also passed to the adapter.
	 */
	private fun updateGraphData(statistics: List<Statistics2>?) {
		statisticsByType =
				statistics?.associate { it.statsType to it.values }
		mAdapter.updateStatistics(statistics)
		showStatistics(mAdapter.selectedType)
	}

	override fun showStatisticsItems(statistics: List<Statistics2>?) {
		updateGraphData(statistics)
		requireView().findViewById<LoadingBar>(ViewIds.loadingBar).hide()
		// Values stay hidden from showLoading until a result or an error arrives.
		mAdapter.setHideValues(false)
	}

	override fun showLoading() {
		requireView().findViewById<LoadingBar>(ViewIds.loadingBar).show()
		mAdapter.setHideValues(true)
	}

	override fun showError(error: Throwable) {
		updateGraphData(null)
		// The graph is cleared first, so values from an earlier period do not stay on screen
		// beside the error.
		requireView().findViewById<LoadingBar>(ViewIds.loadingBar).showError(null, error.getErrorMessage(hostContext(), R.string.loading_error))
		mAdapter.setHideValues(false)
	}
}
