/*
 * Emails a voucher to an address by UUID, fetches one Park2 by Int number, or lists vouchers as
 * Park2 items.
 */
package app.service

import park.Park2
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.util.UUID

interface VoucherRepository {
    fun sendVoucherEmail(email: String, id: UUID): Completable
    fun getVoucher(number: Int, refresh: Boolean): Single<Park2>
    fun getVouchers(refresh: Boolean): Observable<List<Park2>>
}
