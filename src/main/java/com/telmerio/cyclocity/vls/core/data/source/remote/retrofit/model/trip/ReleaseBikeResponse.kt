/*
 * Reply to a bike release holding one TransactionState read from the transactionState JSON field,
 * declared non-null.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.trip

import com.fasterxml.jackson.annotation.JsonProperty
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.TransactionState

data class ReleaseBikeResponse(
    @JsonProperty("transactionState") val transactionState: TransactionState
)
