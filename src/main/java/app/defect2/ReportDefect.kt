package app.defect2

import app.defect.DefectType2
import cb.UseCase
import fo.Navigator
import java.util.UUID

interface ReportDefect : UseCase<ReportDefect.Input, Navigator> {

    /**
     * Every field is non-null, including comment; the result is a Navigator.
     */
    data class Input(
        val accountId: UUID,
        val kiwiId: Long,
        val bikeNumber: Long,
        val defect: DefectType2,
        val comment: String,
        val isBlocking: Boolean
    )
}
