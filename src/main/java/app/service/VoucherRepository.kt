package app.service

import app.park.Park2
import fo.b_2
import fo.n_2
import fo.t_2
import java.util.UUID

interface VoucherRepository {
    /**
     * No refresh flag here; the id is a UUID, unlike getVoucher's Int.
     */
    fun sendVoucherEmail(email: String, id: UUID): b_2
    fun getVoucher(number: Int, refresh: Boolean): t_2<Park2>
    fun getVouchers(refresh: Boolean): n_2<List<Park2>>
}
