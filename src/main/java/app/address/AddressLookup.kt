package app.address

import app.api.PlaceApi
import fo.n_2
import javax.inject.Inject
import location.Location2
import payment.Address2
import usecase.UseCase

interface AddressLookup : UseCase<n_2<Location2>, n_2<Address2>> {

    class AddressLookupImpl @Inject constructor(googleApiRepository: PlaceApi) :
        AddressLookup {

        private val repository = googleApiRepository

        /**
         * Each location is passed to PlaceApi.getAddress inside input.L, always with false as its
         * second argument.
         */
        override fun execute(input: n_2<Location2>): n_2<Address2> {
            return input.L { repository.getAddress(it, false) }
        }
    }
}
