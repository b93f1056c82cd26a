/*
 * Presenter-side contract that requests statistics for one periodicity over a date range.
 */
package statistics

import app.session.ViewHost
import app.statistics.Statistics2
import java.util.Date

interface StatisticsView : ViewHost {

    fun showStatistics(
        periodicity: Statistics2.Periodicity,
        startDate: Date,
        endDate: Date
    )
}
