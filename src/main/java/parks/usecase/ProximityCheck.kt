/*
 * Checks that the user is near a park before the repository sends a voucher email for it. Each
 * location emitted by Input.location is compared with the park's position against the configured
 * parking distance. If it is within range, sendVoucherEmail runs; if it is too far, the
 * Completable fails with LocationException.Proximity.
 */
package parks.usecase

import app.config2.AppConfig
import app.geo.GeoDistance
import app.account3.Location2
import app.opendata.OpenDataPark2
import park.Park2
import app.service.VoucherRepository
import usecase.UseCase
import com.telmerio.cyclocity.vls.domain.map.exception.LocationException
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable
import javax.inject.Inject

interface ProximityCheck : UseCase<ProximityCheck.Input, Completable> {

    data class Input(
            val email: String,
            val park: Park2,
            val odPark: OpenDataPark2
    ) {
        /**
         * Declared outside the primary constructor, so it is left out of equals, hashCode, copy
         * and the custom toString; it must be set, through the secondary constructor or directly,
         * before execute, or access throws.
         */
        lateinit var location: Observable<@JvmSuppressWildcards Location2>

        constructor(
                email: String,
                park: Park2,
                odPark: OpenDataPark2,
                location: Observable<@JvmSuppressWildcards Location2>
        ) : this(email, park, odPark) {
            this.location = location
        }

        override fun toString(): String = "Input(email=$email, park=$park, odPark=$odPark)"
    }

    class ProximityCheckImpl @Inject constructor(
            private val parksRepository: VoucherRepository,
            private val behavior: AppConfig
    ) : ProximityCheck {

        override fun execute(input: Input): Completable {
            // flatMapCompletable runs the check for every emitted location and completes only
            // after the source completes and every email call has finished; the first error ends
            // it.
            return input.location.flatMapCompletable { checkProximityAndGetPark(input, this, it) }
        }

        private fun checkProximityAndGetPark(
                input: Input,
                impl: ProximityCheckImpl,
                myLocation: Location2
        ): CompletableSource {
            // The park's own location takes priority, and the open-data location is used only when
            // that one is null.
            val station = input.park.location ?: input.odPark.location

            //Make sure we are close to the park
            val distance = GeoDistance.distanceBetween(myLocation, station)

            // Only distances strictly above the limit are rejected: with a limit of 100, a
            // distance of 100 passes and 100.5 fails.
            if (distance > impl.behavior.contract.settings.distances.parking)
                // Thrown inside the flatMapCompletable mapper, so it becomes an onError on the
                // returned Completable rather than escaping execute.
                throw LocationException.Proximity()


            return impl.parksRepository.sendVoucherEmail(input.email, input.park.id)
        }
    }
}
