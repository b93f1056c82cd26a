package com.telmerio.cyclocity.vls.domain.cab.usecase

import app.api.PlaceApi
import app.api.ProcessRepository
import app.choice.ChoiceKind
import app.request.ProcessRequest
import app.request.ProcessResult
import cab.CabRequestMapper
import fo.n_2
import fo.r_2
import geo.Location
import javax.inject.Inject
import java.util.UUID
import payment.Address
import usecase.UseCase

interface SendCABUseCase : UseCase<SendCABUseCase.Input, n_2<ProcessResult>> {

    data class Input(
        val accountId: UUID,
        val bikeNumber: Long?,
        val address: Address,
        val hasAntiTheft: Boolean,
        val locationCode: ChoiceKind?,
        val comment: String?
    )

    sealed class Error: Exception() {
        /**
         * Carries the address that could not be geocoded, so callers can report which one failed.
         */
        class GeocodeAddress (val address: Address): Error()
    }

    class SendCABUseCaseImpl @Inject constructor(
        private val processesRepository: ProcessRepository,
        private val googleApiRepository: PlaceApi
    ) : SendCABUseCase {

        /**
         * Geocodes the address with withPOI = false. The lambdas turn a geocode failure into
         * Error.GeocodeAddress, map the location to a request builder, and subscribe that builder
         * under input.accountId.
         */
        override fun execute(input: Input): n_2<ProcessResult> {
            return googleApiRepository.getLocationFromAddress(input.address, withPOI = false)
                .h0 { emitGeocodeError(input, it) }
                .b0 { mapGeocodeResult(input, it) }
                .L { createProcess(input, it) }
        }

        /**
         * Reports only the input address, not any underlying cause.
         */
        private fun emitGeocodeError(input: Input, next: r_2<in Location>) {
            next.onError(Error.GeocodeAddress(input.address))
        }

        private fun mapGeocodeResult(
            input: Input,
            location: Location
        ): ProcessRequest.Builder {
            return CabRequestMapper.buildRequest(input, location)
        }

        private fun createProcess(input: Input, builder: ProcessRequest.Builder) =
            processesRepository.subscribe(
                accountId = input.accountId,
                builder = builder
            )

    }
}
