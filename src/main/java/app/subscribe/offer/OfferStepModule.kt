/*
 * Wires the offer step into Hilt's fragment component. OfferPresenter resolves to
 * OfferStepPresenter, and OfferStepView resolves to the fragment itself. The two use cases are
 * bundled into one OfferLoaders.
 */
package app.subscribe.offer

import com.telmerio.vls.app.subscribe.step.offer.OfferStepFragment
import com.telmerio.vls.app.subscribe.step.offer.OfferStepPresenter
import checkout2.ActionUseCase
import checkout2.CheckoutUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@InstallIn(FragmentComponent::class)
@Module
class OfferStepModule {

    @Provides
    fun bindPresenter(impl: OfferStepPresenter): OfferPresenter = impl

    @Provides
    fun provideOfferLoaders(
        loadData: CheckoutUseCase,
        loadPackage: ActionUseCase
    ): OfferLoaders {
        // Unscoped, so each injection gets a new holder around the same use cases.
        return OfferLoadersImpl(loadData, loadPackage)
    }

    private class OfferLoadersImpl(
        override val loadData: CheckoutUseCase,
        override val loadPackage: ActionUseCase
    ) : OfferLoaders

    /**
     * The fragment argument comes from OfferStepFragmentCaster's cast.
     */
    @Provides
    fun bindView(fragment: OfferStepFragment): OfferStepView = fragment
}
