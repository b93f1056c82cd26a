package parks.usecase

import app.park.Park2
import app.service.VoucherRepository
import app.usecase.UseCase
import fo.t_2
import javax.inject.Inject

interface ParkLoader : UseCase<@JvmSuppressWildcards Int, t_2<Park2>> {

    val park: Park2

    class ParkLoaderImpl @Inject constructor(
            private val parksRepository: VoucherRepository) : ParkLoader {

        /**
         * Assigned only in onParkLoaded; reading it before that throws
         * UninitializedPropertyAccessException.
         */
        override lateinit var park: Park2

        override fun invoke(input: Int): t_2<Park2> {
            return parksRepository
                    .getVoucher(input, true)
                    .o(::onParkLoaded)
        }

        /**
         * Keeps the last park passed here so callers can read it through park.
         */
        private fun onParkLoaded(park: Park2) {
            this.park = park
        }
    }
}
