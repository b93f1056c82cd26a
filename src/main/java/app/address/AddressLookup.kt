package app.address

import app.api.PlaceApi
import io.reactivex.Observable
import javax.inject.Inject
import app.account3.Location2
import payment.Address2
import usecase.UseCase

interface GeocodeLocation : UseCase<Observable<Location2>, Observable<Address2>> {

    class GeocodeLocationImpl @Inject constructor(googleApiRepository: PlaceApi) :
        GeocodeLocation {

        private val repository = googleApiRepository

        /**
         * Each location is passed to PlaceApi.reverseGeocode inside input.L, always with false as its
         * second argument.
         */
        override fun execute(input: Observable<Location2>): Observable<Address2> {
            return input.flatMap { repository.reverseGeocode(it, false) }
        }
    }
}
