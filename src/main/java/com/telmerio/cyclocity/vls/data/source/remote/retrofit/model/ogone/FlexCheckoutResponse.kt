package com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.ogone

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The result parameters the card page appends to the accept or exception url.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class FlexCheckoutResponse(
    @JsonProperty("Alias.AliasId") val aliasId: String?,
    @JsonProperty("Alias.OrderId") val orderId: String?,
    @JsonProperty("Alias.Status") val status: String?,
    @JsonProperty("Alias.NCError") val ncError: String?,
    @JsonProperty("Alias.StorePermanently") val storePermanently: String?,
    @JsonProperty("Card.Brand") val cardBrand: String?,
    @JsonProperty("Card.CardNumber") val cardNumber: String?,
    @JsonProperty("Card.ExpiryDate") val expiryDate: String?
) {

    /**
     * Status 0 (alias created) and 2 (alias updated) are successes; anything else is an error.
     */
    fun hasError(): Boolean = status != "0" && status != "2"
}
