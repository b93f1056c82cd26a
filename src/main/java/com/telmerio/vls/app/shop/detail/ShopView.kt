/*
 * Calls the shop presenter makes on its screen: show the venue, or open directions to it.
 */
package com.telmerio.vls.app.shop.detail

import venue.Venue
import app.session.ViewHostProvider

interface ShopView: ViewHostProvider<ShopPresenterContract> {
    fun showShop(shop: Venue)
    fun openDirections(shop: Venue)
}
