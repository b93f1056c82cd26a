package app.account3

import java.util.UUID

data class Reward2(
    val id: Int,
    val contract: String?,
    val accountId: UUID?,
    val balance: Int,
    val autoSpend: Boolean,
) {

    /**
     * Output is labelled Reward, replacing the data-class default that would print Reward2.
     */
    override fun toString(): String =
        "Reward(id=$id, contract=$contract, accountId=$accountId, balance=$balance, autoSpend=$autoSpend)"
}
