/*
 * Wires the direct-link step in Hilt's fragment component. The fragment serves as DirectLinkView
 * and DirectLinkPresenter serves as DirectLinkActions. A private holder wraps the injected
 * CheckoutStep as the RegisterCbProvider.
 */
package valdetec

import checkout.CheckoutStep
import com.telmerio.vls.app.pay.step.directlink.DirectLinkFragment
import com.telmerio.vls.app.pay.step.directlink.DirectLinkPresenter
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@InstallIn(FragmentComponent::class)
@Module
class DirectLinkModule {

    @Provides
    fun provideView(fragment: DirectLinkFragment): DirectLinkView = fragment

    @Provides
    fun provideActions(impl: DirectLinkPresenter): DirectLinkActions = impl

    @Provides
    fun provideRegisterCbProvider(registerCBUseCase: CheckoutStep): RegisterCbProvider {
        return RegisterCbProviderImpl(registerCBUseCase)
    }

    private class RegisterCbProviderImpl(override val registerCbUseCase: CheckoutStep) :
        RegisterCbProvider
}
