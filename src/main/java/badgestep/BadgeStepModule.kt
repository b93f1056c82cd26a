/*
 * Hilt module for the badge step in each fragment component. It exposes BadgeStepPresenter and
 * BadgeStepFragment through their contracts. It also bundles the checkout, package and badge
 * picture use cases into one BadgeStepUseCases.
 */
package badgestep

import androidx.fragment.app.Fragment
import app.offer.Badge2
import checkout2.ActionUseCase
import checkout2.CheckoutUseCase
import com.telmerio.vls.app.subscribe.step.badge.BadgeStepFragment
import com.telmerio.vls.app.subscribe.step.badge.BadgeStepPresenter
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import document.Document2
import io.reactivex.Observable
import usecase.UseCase

@InstallIn(FragmentComponent::class)
@Module
class BadgeStepModule {

    @Provides
    fun bindPresenter(impl: BadgeStepPresenter): BadgeStepPresenterContract = impl

    /**
     * Throws ClassCastException when the component's fragment is not a BadgeStepFragment.
     */
    @Provides
    fun bindView(fragment: Fragment): BadgeStepView = fragment as BadgeStepFragment

    @Provides
    fun provideUseCases(
        checkout: CheckoutUseCase,
        loadPackage: ActionUseCase,
        logos: BadgeStepUseCases.BadgeLogoLoader
    ): BadgeStepUseCases = object : BadgeStepUseCases {
        override val checkout: CheckoutUseCase = checkout
        override val loadPackage: ActionUseCase = loadPackage
        // The loader is stored under its UseCase type, so callers reach only execute(Badge2).
        override val loadBadgeLogo: UseCase<Badge2, Observable<Document2>> = logos
    }
}
