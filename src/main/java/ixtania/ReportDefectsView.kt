/*
 * Operations the defect presenter calls on the report dialog. They show the defect list, empty,
 * error and progress states, and read back the chosen defect and comment. ReportDefectsModule
 * binds ReportDefectsDialog as this view.
 */
package ixtania

import app.defect.DefectType2
import app.session.ViewHostProvider

interface ReportDefectsView : ViewHostProvider<ReportDefectsContract> {

    fun showDefects(defects: List<DefectType2>)
    fun showEmpty()
    fun showLoadDataError(t: Throwable)
    fun showLoading()

    /**
     * Called on submit, which stays disabled until a defect is selected.
     */
    fun getSelectedDefect(): DefectType2
    fun getCommentText(): String
    fun showCreateDefectError(t: Throwable)
    fun showDefectCreated(defect: DefectType2)
    fun isValid(): Boolean

    fun showProgress()
    fun hideProgress()
}
