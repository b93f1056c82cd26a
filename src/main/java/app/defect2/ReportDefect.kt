package app.defect2

import app.defect.DefectType2
import usecase.UseCase
import io.reactivex.Completable
import java.util.UUID

interface ReportDefect : UseCase<ReportDefect.Input, Completable> {

    /**
     * Every field is non-null, including comment; the result is a Completable.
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
