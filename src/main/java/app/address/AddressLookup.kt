package app.address

import app.api.PlaceApi
import io.reactivex.Observable
import javax.inject.Inject
import app.account3.Location2
import payment.Address2
import usecase.UseCase

interface AddressLookup : UseCase<Observable<Location2>, Observable<Address2>> {

    class AddressLookupImpl @Inject constructor(googleApiRepository: PlaceApi) :
        AddressLookup {

        private val repository = googleApiRepository

        /**
         * Each location is passed to PlaceApi.getAddress inside input.L, always with false as its
         * second argument.
         */
        override fun execute(input: Observable<Location2>): Observable<Address2> {
            return input.flatMap { repository.getAddress(it, false) }
        }
    }
}
