/*
 * Hilt fragment bindings for the subscriptions screen. PeriodListProvider serves as
 * AccountSummaries, the presenter as SubscriptionsViewContract, and the fragment as
 * SubscriptionsView. The AccountSummaries binding feeds provideDependencies, which wraps it in a
 * private holder implementing SubscriptionsDependencies.
 */
package app.subscriptions

import account.summaries.AccountSummaries
import app.periods.PeriodListProvider
import com.telmerio.vls.app.subscriptions.SubscriptionsFragment
import com.telmerio.vls.app.subscriptions.SubscriptionsPresenter
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@InstallIn(FragmentComponent::class)
@Module
class SubscriptionsModule {

    @Provides
    fun bindLoadSubscriptions(impl: PeriodListProvider): AccountSummaries = impl

    @Provides
    fun bindPresenter(impl: SubscriptionsPresenter): SubscriptionsViewContract = impl

    @Provides
    fun provideDependencies(
        loadSubscriptions: AccountSummaries
    ): SubscriptionsDependencies =
        SubscriptionsDependenciesImpl(loadSubscriptions)

    @Provides
    fun bindView(fragment: SubscriptionsFragment): SubscriptionsView = fragment

    /**
     * It has no scope annotation, so each injection of SubscriptionsDependencies builds a new
     * holder around the AccountSummaries binding.
     */
    private class SubscriptionsDependenciesImpl constructor(
        override val loadSubscriptions: AccountSummaries
    ) : SubscriptionsDependencies
}
