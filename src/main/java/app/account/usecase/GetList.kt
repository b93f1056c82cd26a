/*
 * Returns the promo repository's configuration list as an Observable, passing through only the
 * input's refresh flag.
 */
package app.account.usecase

import app.model3.Configuration2
import app.service.PromoRepository
import usecase.UseCase
import io.reactivex.Observable
import javax.inject.Inject

interface GetList : UseCase<GetList.Input, Observable<List<Configuration2>>> {

    /**
     * No default, so callers must choose refresh explicitly.
     */
    data class Input(val refresh: Boolean)

    class Impl @Inject constructor(
        private val repository: PromoRepository
    ): GetList {

        override fun execute(input: Input): Observable<List<Configuration2>> {
            return repository.getConfigurations(input.refresh)
        }
    }
}
