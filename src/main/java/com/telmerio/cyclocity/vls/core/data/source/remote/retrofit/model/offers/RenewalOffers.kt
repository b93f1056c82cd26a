/*
 * Lists renewal offers by id only, split into manual and automatic, unlike Offer.Renewal, which
 * embeds whole offers.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.offers

import com.fasterxml.jackson.annotation.JsonProperty

data class RenewalOffers(
    @JsonProperty("manualOffers") val manualOffers: List<Long>?,
    @JsonProperty("autoOffers") val autoOffers: List<Long>?
)
