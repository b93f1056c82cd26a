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
     * One for the app, so the direct-link step confirms the registration that the checkout step started.
     */
    @Provides
    @javax.inject.Singleton
    fun bindService(impl: CheckoutStep.CheckoutStepImpl): CheckoutStep {
        return impl
    }

}
