/*
 * Loads offer groupings for a channel: PlatformListLoader passes the input's platform straight to
 * OfferApi.getGroups and returns its Observable unchanged.
 */
package app.platform

import app.api.OfferApi
import app.config2.Channel
import app.offer.Grouping2
import usecase.UseCase
import io.reactivex.Observable
import javax.inject.Inject

interface PlatformListUseCase : UseCase<PlatformListUseCase.PlatformInput, Observable<List<Grouping2>>> {

    /**
     * Defaults to Channel.MOBILE when no platform is given.
     */
    data class PlatformInput(
        val platform: Channel = Channel.MOBILE
    )

    class PlatformListLoader @Inject constructor(
        private val repository: OfferApi
    ): PlatformListUseCase {

        override fun execute(input: PlatformInput): Observable<List<Grouping2>> {
            return repository.getGroups(
                input.platform
            )
        }
    }
}
