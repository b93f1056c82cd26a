/*
 * View contract for the card-brand step: it holds the order and the chosen card brand, which may
 * be null, and triggers confirm.
 */
package app.pay.cardbrand

import app.model.Order
import app.session.ViewHostProvider
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.ogone.CardBrand

interface CardBrandView : ViewHostProvider<CardBrandPresenterContract> {

  fun getOrder(): Order

  fun setOrder(order: Order)

  fun getSelectedBrand(): CardBrand?

  fun setSelectedBrand(cardBrand: CardBrand)

  fun confirm()

}
