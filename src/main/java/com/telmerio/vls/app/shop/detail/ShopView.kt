package com.telmerio.vls.app.shop.detail

import com.telmerio.cyclocity.vls.domain.model.shops.Shop
import app.session.ViewHostProvider

interface ShopView: ViewHostProvider<ShopPresenterContract> {
    fun showShop(shop: Shop)
    /**
     * Opens an external map route; does nothing when the shop has no location.
     */
    fun openDirections(shop: Shop)
}
