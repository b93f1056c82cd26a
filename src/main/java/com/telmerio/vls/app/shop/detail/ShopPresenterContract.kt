/*
 * Screen actions the shop presenter handles, besides those inherited from ViewHost.
 */
package com.telmerio.vls.app.shop.detail

import app.session.ViewHost

interface ShopPresenterContract: ViewHost {
    fun openDirections()
}
