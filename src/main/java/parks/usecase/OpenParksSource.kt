package parks.usecase

import app.park.Park2
import app.service.VoucherRepository
import app.usecase.UseCase
import fo.n_2
import javax.inject.Inject

interface OpenParksSource : UseCase.NoInputUseCase<n_2<List<Park2>>> {

    object OpenParkPredicate {
        /**
         * Both conditions must hold: status OPEN and not free.
         */
        fun isOpenAndNotFree(park: Park2): Boolean
                = park.getStatus() == Park2.Status.OPEN && !park.isFree()
    }

    class OpenParksSourceImpl @Inject constructor(
            private val repository: VoucherRepository) : OpenParksSource {

        override fun build(): n_2<List<Park2>> =
                repository.getVouchers(false)
                        .b0 { it.filterOpenParks() }

        /**
         * Builds a new mutable list and leaves the input unchanged; an empty input gives an empty
         * list.
         */
        private fun List<Park2>.filterOpenParks(): MutableList<Park2>
                = filterTo(mutableListOf(), OpenParkPredicate::isOpenAndNotFree)
    }

}
