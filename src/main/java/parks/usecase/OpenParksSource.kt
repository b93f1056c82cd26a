/*
 * Produces the parks that are open and not free by filtering the voucher repository's stream.
 * OpenParkPredicate holds the test, and OpenParksSourceImpl applies it to every list emitted.
 */
package parks.usecase

import park.Park2
import app.service.VoucherRepository
import usecase.UseCase
import io.reactivex.Observable
import javax.inject.Inject

interface OpenParksSource : UseCase.NoInputUseCase<Observable<List<Park2>>> {

    object OpenParkPredicate {
        /**
         * A park passes only if its status is OPEN and isFree is false; closed parks are dropped
         * whether or not they are free.
         */
        fun isOpenAndNotFree(park: Park2): Boolean
                = park.status == Park2.ParkStatus.OPEN && !park.isFree
    }

    class OpenParksSourceImpl @Inject constructor(
            private val repository: VoucherRepository) : OpenParksSource {

        override fun execute(): Observable<List<Park2>> =
                repository.getVouchers(false)
                        .map { it.filterOpenParks() }

        private fun List<Park2>.filterOpenParks(): MutableList<Park2>
                = filterTo(mutableListOf(), OpenParkPredicate::isOpenAndNotFree)
    }

}
