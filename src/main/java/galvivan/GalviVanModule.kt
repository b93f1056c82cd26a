/*
 * Supplies the supplement step's dependencies in Hilt's fragment component. The fragment acts as
 * its own contract, and GalviVanPresenter serves as GalviVanPresenter2. The supplement is read
 * from the fragment's arguments, and four use cases are bundled into one SupplementDataSource. The
 * fragment itself comes from SupplementFragmentHelper's cast of the current Fragment.
 */
package galvivan

import app.extensions.getSupplement
import app.interactor.RepositoryUseCase
import com.telmerio.vls.app.subscribe.step.supplement.GalviVanPresenter
import dagger.Module
import dagger.Provides
import checkout2.ActionUseCase
import checkout2.CheckoutUseCase
import supplement.Supplement2
import offer.OfferFetchUseCase
import offer.SupplementedOfferUseCase
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@InstallIn(FragmentComponent::class)
@Module
class GalviVanModule {

    @Provides fun provideStepView(fragment: GalviVanFragment): GalviVanContract {
        return fragment
    }

    @Provides fun provideStepPresenter(impl: GalviVanPresenter): GalviVanPresenter2 {
        return impl
    }

    @Provides fun provideSupplement(fragment: GalviVanFragment): Supplement2 {
        // Casting a null result throws, so the fragment must be created with a supplement in its
        // arguments.
        return fragment.arguments?.getSupplement() as Supplement2
    }

    @Provides fun provideStepLoaders(
        loadData: CheckoutUseCase,
        loadItems: SupplementedOfferUseCase,
        loadItemLogo: OfferFetchUseCase,
        loadPackage: ActionUseCase
    ): SupplementDataSource {
        // Each use case is passed through unchanged; SupplementLoaders only exposes them as
        // properties.
        return SupplementLoaders(loadData, loadItems, loadItemLogo, loadPackage)
    }

    /**
     * ItemListUseCase fills every request for SupplementedOfferUseCase, including the loadItems
     * parameter above.
     */
    @Provides fun provideSupplementedOffers(impl: app.interactor.ItemListUseCase): offer.SupplementedOfferUseCase = impl

    @Provides fun provideItemLogoLoader(impl: RepositoryUseCase): OfferFetchUseCase {
        return impl
    }

    private class SupplementLoaders(
        private val dataLoad: CheckoutUseCase,
        private val itemsLoad: SupplementedOfferUseCase,
        private val itemLogoLoad: OfferFetchUseCase,
        private val packageLoad: ActionUseCase
    ) : SupplementDataSource {

        override val data: CheckoutUseCase
            get() = dataLoad

        override val itemsLoader: SupplementedOfferUseCase
            get() = itemsLoad

        override val itemLogoLoader: OfferFetchUseCase
            get() = itemLogoLoad

        override val packageLoader: ActionUseCase
            get() = packageLoad
    }

}
