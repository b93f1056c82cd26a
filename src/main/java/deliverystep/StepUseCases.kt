package deliverystep

import app.address.save.SaveAddressUseCase
import checkout2.CheckoutUseCase

/**
 * Use cases of the delivery address step.
 */
interface StepUseCases {

    val checkoutUseCase: CheckoutUseCase

    val updateAddress: SaveAddressUseCase
}
