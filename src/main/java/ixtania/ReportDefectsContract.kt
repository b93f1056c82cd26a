/*
 * Presenter side of the report-defects screen, which can reload the defect list on request.
 */
package ixtania

import app.session.ViewHost

interface ReportDefectsContract : ViewHost {

    fun reloadDefects()

}
