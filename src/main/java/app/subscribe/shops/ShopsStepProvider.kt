/*
 * Supplies the use case that the shop step loads its venues from.
 */
package app.subscribe.shops

import itemlist.ItemListUseCase

interface ShopsStepProvider {

  val loadShops: ItemListUseCase

}
