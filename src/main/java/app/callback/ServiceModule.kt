package app.callback

import checkout.CheckoutStep

class ServiceModule {

    /**
     * Exposes the concrete checkout step implementation under its CheckoutStep interface type.
     */
    fun bindService(impl: CheckoutStep.CheckoutStepImpl): CheckoutStep {
        return impl
    }

}
