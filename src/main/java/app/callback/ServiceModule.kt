package app.callback

import checkout.CheckoutStep
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class ServiceModule {

    /**
     * Exposes the concrete checkout step implementation under its CheckoutStep interface type.
     */
    @Provides
    fun bindService(impl: CheckoutStep.CheckoutStepImpl): CheckoutStep {
        return impl
    }

}
