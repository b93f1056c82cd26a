package galvivan

import checkout2.ActionUseCase
import checkout2.CheckoutUseCase
import offer.OfferFetchUseCase
import offer.SupplementedOfferUseCase

/**
 * Groups the step's four use cases; built by GalviVanModule.
 */
interface SupplementDataSource {

    val data: CheckoutUseCase

    val itemsLoader: SupplementedOfferUseCase

    val itemLogoLoader: OfferFetchUseCase

    val packageLoader: ActionUseCase
}
