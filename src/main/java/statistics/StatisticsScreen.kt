/*
 * Screen-side contract for showing statistics, loading and errors while hosting a StatisticsView.
 */
package statistics

import app.session.ViewHostProvider
import app.statistics.Statistics2

interface StatisticsScreen : ViewHostProvider<StatisticsView> {
    fun showStatisticsItems(statistics: List<Statistics2>?)
    fun showLoading()
    fun showError(throwable: Throwable)
}
