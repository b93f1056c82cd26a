/*
 * Groups the defect-type loader and the defect creator into one injectable holder.
 */
package ixtania

import app.defect2.GetDefects
import app.defect2.ReportDefect

interface ReportDefectsDependencies {

    val loadDefects: GetDefects

    val createDefect: ReportDefect
}
