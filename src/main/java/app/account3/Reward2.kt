/*
 * Room row holding a reward balance and autoSpend flag for a contract and account.
 */
package app.account3

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

@Entity
data class Reward2(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val contract: String?,
    val accountId: UUID?,
    val balance: Int,
    val autoSpend: Boolean,
) {

    override fun toString(): String =
        "Reward(id=$id, contract=$contract, accountId=$accountId, balance=$balance, autoSpend=$autoSpend)"
}
