/*
 * Bundles the geocoding and CAB-sending use cases that the CAB screen depends on.
 */
package app.cab

import app.address.GeocodeLocation
import com.telmerio.cyclocity.vls.domain.cab.usecase.SendCABUseCase

interface CABDependencies {
    val geocodeLocation: GeocodeLocation
    val sendCabUseCase: SendCABUseCase
}
