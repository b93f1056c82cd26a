/*
 * Bundles a checkout use case and an action use case together.
 */
package app.subscribe.offer

import checkout2.ActionUseCase
import checkout2.CheckoutUseCase

interface OfferLoaders {

    val loadData: CheckoutUseCase

    val loadPackage: ActionUseCase
}
