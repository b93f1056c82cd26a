package app.defects.usecase

import app.api.ProcessRepository
import app.defect2.ReportDefect
import app.request.ProcessResult2
import app.search.SearchRequestFactory
import io.reactivex.Completable
import io.reactivex.CompletableSource
import javax.inject.Inject

/**
 * Cette classe permet la création de défauts de vélo.
 * En cas de problème, elle échoue avec une Error si la réponse est en erreur.
 */
class CreateDefectUseCase @Inject constructor(private val repository: ProcessRepository) : ReportDefect {
    /**
     * The input is converted to a request first, and accountId is passed separately.
     */
    override fun execute(input: ReportDefect.Input): Completable = SearchRequestFactory.toRequest(input)
            .let { repository.createDefect(input.accountId, it).flatMapCompletable { checkResponse(it) } }

    companion object {
        private fun checkResponse(response: ProcessResult2): CompletableSource {
            // An error response throws Error, not an Exception, so catch blocks for Exception miss
            // it.
            if (response.isInError) throw Error(response.errorCode)
            return Completable.complete()
        }
    }
}
