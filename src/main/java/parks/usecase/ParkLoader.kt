/*
 * Loads a single park by id from the voucher repository and keeps the last successfully loaded
 * park in the park property.
 */
package parks.usecase

import park.Park2
import app.service.VoucherRepository
import usecase.UseCase
import io.reactivex.Single
import javax.inject.Inject

interface ParkLoader : UseCase<@JvmSuppressWildcards Int, Single<Park2>> {

    val park: Park2

    class ParkLoaderImpl @Inject constructor(
            private val parksRepository: VoucherRepository) : ParkLoader {

        /**
         * Set only after a successful load emits; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        override lateinit var park: Park2

        override fun execute(input: Int): Single<Park2> {
            return parksRepository
                    .getVoucher(input, true)
                    .doOnSuccess(::onParkLoaded)
        }

        private fun onParkLoaded(park: Park2) {
            this.park = park
        }
    }
}
