package ixtania

import app.defect.DefectType2
import app.session.ViewHostProvider

interface IxtaNiaView : ViewHostProvider<IxtaNiaContract> {

    fun showDefects(defects: List<DefectType2>)
    fun showEmpty()
    fun showLoadError(t: Throwable)

    /**
     * Null means no defect is currently selected.
     */
    fun getSelectedDefect(): DefectType2?
    fun getCommentText(): String?
    fun showError(t: Throwable)
    fun showDefectCreated(defect: DefectType2)
    fun isValid(): Boolean

    fun showProgress()
    fun hideProgress()
}
