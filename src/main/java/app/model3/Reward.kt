/*
 * Serializable reward balance of an account within a contract, with a shared EMPTY value holding
 * zero balance.
 */
package app.model3

import java.io.Serializable
import java.util.UUID

data class Reward2(
    val contract: String?,
    val accountId: UUID?,
    val balance: Int,
    val autoSpend: Boolean
) : Serializable {

    companion object {
        /**
         * initialisation of empty Reward
         */
        val EMPTY = Reward2(null, null, 0, false)
    }
}
