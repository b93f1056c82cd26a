/*
 * Hilt bindings for the subscription details screen. The activity is bound as the MVP view, the
 * presenter as the SubscriptionView, and the concrete use case classes are bound to their query
 * interfaces. Those interfaces are then bundled into one SubscriptionDependencies object. The
 * period being shown is read from the activity's launch intent.
 */
package com.telmerio.vls.app.subscriptions.details

import app.account.AccountBadgeQuery
import app.account.AccountPeriodLookup
import app.account.AutoRenewalQuery
import dagger.Module
import dagger.Provides
import app.extensions.getSubscriptionPeriod
import subscription.model.PeriodItem
import app.usecase2.AutoRenewUseCaseImpl
import app.usecase2.CreateSubscriptionUseCaseImpl
import app.usecase2.StatusUseCaseImpl
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@InstallIn(ActivityComponent::class)
@Module
class SubscriptionModule {

    @Provides
    internal fun provideSubscriptionView(impl: SubscriptionPresenter): SubscriptionView {
        return impl
    }

    @Provides
    internal fun provideSubscriptionMvpView(activity: SubscriptionActivity): SubscriptionMvpView {
        return activity
    }

    /**
     * Hilt resolves each parameter through the bindings below and passes them to the constructor
     * in its parameter order.
     */
    @Provides
    internal fun provideSubscriptionDependencies(
        downloadReceipt: AccountPeriodLookup,
        loadSubscriptionDetails: AccountBadgeQuery,
        updateAutoRenewal: AutoRenewalQuery
    ): SubscriptionDependencies {
        return SubscriptionDependenciesImpl(downloadReceipt, loadSubscriptionDetails, updateAutoRenewal)
    }

    @Provides
    internal fun provideUpdateAutoRenewal(impl: AutoRenewUseCaseImpl): AutoRenewalQuery {
        return impl
    }

    @Provides
    internal fun provideLoadSubscriptionDetails(impl: StatusUseCaseImpl): AccountBadgeQuery {
        return impl
    }

    @Provides
    internal fun provideDownloadReceipt(impl: CreateSubscriptionUseCaseImpl): AccountPeriodLookup {
        return impl
    }

    /**
     * The non-null cast means the activity must be started with an intent that carries a
     * PeriodItem, or injection throws.
     */
    @Provides
    internal fun providePeriodItem(activity: SubscriptionActivity): PeriodItem {
        return activity.intent.getSubscriptionPeriod() as PeriodItem
    }

    /**
     * A plain holder whose properties implement the interface directly, with no extra logic.
     */
    internal class SubscriptionDependenciesImpl(
        override val downloadReceipt: AccountPeriodLookup,
        override val loadSubscriptionDetails: AccountBadgeQuery,
        override val updateAutoRenewal: AutoRenewalQuery
    ) : SubscriptionDependencies
}
