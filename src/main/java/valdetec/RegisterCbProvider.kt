/*
 * Gives access to a single CheckoutStep use case for anything that injects it.
 */
package valdetec

import checkout.CheckoutStep

interface RegisterCbProvider {

    val registerCbUseCase: CheckoutStep
}
