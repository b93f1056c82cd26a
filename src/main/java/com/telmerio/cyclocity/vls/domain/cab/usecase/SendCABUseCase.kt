/*
 * Geocodes the input address, builds a process request from the returned location and submits it
 * for the input's account, all as one Observable chain. The lookup runs with refresh set to false.
 * Any lookup failure is replaced by a GeocodeAddress error that carries the address. Each emitted
 * location is then mapped through CabRequestMapper, and the resulting builder is flat-mapped into
 * the repository's createCAB call.
 */
package com.telmerio.cyclocity.vls.domain.cab.usecase

import app.api.PlaceApi
import app.api.ProcessRepository
import app.choice.ChoiceKind
import app.request.ProcessRequest
import app.request.ProcessResult2
import cab.CabRequestMapper
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer
import app.account3.Location2
import javax.inject.Inject
import java.util.UUID
import payment.Address2
import usecase.UseCase

interface SendCABUseCase : UseCase<SendCABUseCase.Input, Observable<ProcessResult2>> {

    data class Input(
        val accountId: UUID,
        val bikeNumber: Long?,
        val address: Address2,
        val hasAntiTheft: Boolean,
        val locationCode: ChoiceKind?,
        val comment: String?
    )

    sealed class Error: Exception() {
        class GeocodeAddress (val address: Address2): Error()
    }

    class SendCABUseCaseImpl @Inject constructor(
        private val processesRepository: ProcessRepository,
        private val googleApiRepository: PlaceApi
    ) : SendCABUseCase {

        override fun execute(input: Input): Observable<ProcessResult2> {
            return googleApiRepository.getLocationFromAddress(input.address, refresh = false)
                .onErrorResumeNext(ObservableSource { emitGeocodeError(input, it) })
                .map { mapGeocodeResult(input, it) }
                .flatMap { createProcess(input, it) }
        }

        private fun emitGeocodeError(input: Input, next: Observer<in Location2>) {
            next.onError(Error.GeocodeAddress(input.address))
        }

        private fun mapGeocodeResult(
            input: Input,
            location: Location2
        ): ProcessRequest.Builder {
            return CabRequestMapper.buildRequest(input, location)
        }

        private fun createProcess(input: Input, builder: ProcessRequest.Builder) =
            processesRepository.createCAB(
                accountId = input.accountId,
                processBuilder = builder
            )

    }
}
