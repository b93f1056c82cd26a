/*
 * The reward balance of an account under a contract, mapped by Jackson: an Int balance and the
 * autoSpend flag, where contract and account may be null.
 */
package com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.rewards

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.UUID

data class Reward(
    @JsonProperty("contractName") val contractName: String?,
    @JsonProperty("accountId") val accountId: UUID?,
    @JsonProperty("balance") val balance: Int,
    @JsonProperty("autoSpend") val autoSpend: Boolean
)
