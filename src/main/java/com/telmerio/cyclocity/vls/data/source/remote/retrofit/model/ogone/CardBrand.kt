package com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.ogone

/**
 * Card brands offered on the card page, with the brand name the page expects.
 */
enum class CardBrand(val brand: String) {
    VISA("VISA"),
    MASTER_CARD("MasterCard")
}
