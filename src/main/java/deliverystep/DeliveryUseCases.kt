/*
 * The four dependencies that DeliveryPresenter reaches through its useCases, which
 * DeliveryStepModule fills with an anonymous implementation.
 */
package deliverystep

import app.delivery.DeliveryChoiceUseCase
import checkout2.ActionUseCase
import checkout2.CheckoutUseCase
import itemlist.ItemListUseCase

/**
 * Use cases of the delivery step.
 */
interface DeliveryUseCases {

    val checkout: CheckoutUseCase

    val loadDeliveries: DeliveryChoiceUseCase

    val loadPackage: ActionUseCase

    val loadShops: ItemListUseCase
}
