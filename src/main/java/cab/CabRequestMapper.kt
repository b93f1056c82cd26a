/*
 * Turns a SendCABUseCase input and a location into a ProcessRequest builder, leaving build() to
 * the caller.
 */
package cab

import app.request.ProcessRequest
import com.telmerio.cyclocity.vls.domain.cab.usecase.SendCABUseCase
import app.account3.Location2

object CabRequestMapper {

    fun buildRequest(input: SendCABUseCase.Input, location: Location2): ProcessRequest.Builder {
        return ProcessRequest.Builder()
            .isLockedByPrivateAntiTheft(input.hasAntiTheft)
            .precision(input.comment)
            .location(location)
            .address(input.address)
            .apply {
                // Bike number and location code are set only when present, so a null leaves those
                // builder fields untouched; the bike number is converted to Long.
                input.bikeNumber?.let {
                    bikeNumber(it.toLong())
                }
                input.locationCode?.let {
                    localisationCode(it)
                }
            }
    }


}
