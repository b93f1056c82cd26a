/*
 * Request body that sets autoSpend on a reward; the flag is nullable.
 */
package com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.rewards

import com.fasterxml.jackson.annotation.JsonProperty

data class UpdateReward(
    @JsonProperty("autoSpend") val autoSpend: Boolean?
)
