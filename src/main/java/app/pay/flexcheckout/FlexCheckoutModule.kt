/*
 * Hilt bindings for flex checkout in a fragment component. GetAuthenticatedAccount.Impl, the
 * presenter and the fragment are each exposed through their interface. The GetAuthenticatedAccount
 * binding and an injected CheckoutStep then flow into provideDependencies, which wraps both in a
 * private holder implementing FlexCheckoutDependencies.
 */
package app.pay.flexcheckout

import app.account.usecase.GetAuthenticatedAccount
import checkout.CheckoutStep
import com.telmerio.vls.app.pay.step.flexcheckout.FlexCheckoutFragment
import com.telmerio.vls.app.pay.step.flexcheckout.FlexCheckoutPresenter
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@InstallIn(FragmentComponent::class)
@Module
class FlexCheckoutModule {

    @Provides
    fun bindLoadAccount(impl: GetAuthenticatedAccount.Impl): GetAuthenticatedAccount = impl

    @Provides
    fun bindPresenter(impl: FlexCheckoutPresenter): FlexCheckoutPresenterContract = impl

    @Provides
    fun provideDependencies(
        loadAccountUseCase: GetAuthenticatedAccount,
        registerCBUseCase: CheckoutStep
    ): FlexCheckoutDependencies = FlexCheckoutDependenciesImpl(loadAccountUseCase, registerCBUseCase)

    @Provides
    fun bindView(fragment: FlexCheckoutFragment): FlexCheckoutView = fragment

    /**
     * A plain value holder. provideDependencies has no scope annotation, so Hilt builds a new
     * holder each time FlexCheckoutDependencies is injected.
     */
    private class FlexCheckoutDependenciesImpl constructor(
        override val loadAccountUseCase: GetAuthenticatedAccount,
        override val registerCBUseCase: CheckoutStep
    ) : FlexCheckoutDependencies
}
