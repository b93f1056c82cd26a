/*
 * Gives each subscribe activity one SelectionState, one checkout use case and one package-loading
 * use case, shared by everything injected within that activity. The action and the subscribe use
 * case are provided anew for each request.
 */
package com.telmerio.vls.app.subscribe

import alvelio.EligibleOffersLoader
import alvelio.PackageRulesLoader
import alvelio.PackageSubscriptionLoader
import android.app.Activity
import checkout2.ActionCompletionUseCase
import checkout2.ActionUseCase
import checkout2.CheckoutUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.scopes.ActivityScoped
import subscription.OfferAction
import subscription.SelectionState

/**
 * What the subscribe steps share within one subscribe screen: the user's choices, the action and
 * the checkout data.
 */
@Module
@InstallIn(ActivityComponent::class)
object SubscribeModule {

    @Provides
    @ActivityScoped
    fun provideSelectionState(): SelectionState = SelectionState()

    /**
     * ChangeBadgeActivity and any other SubscribeActivity supply their own action; every other
     * activity gets SUBSCRIBE.
     */
    @Provides
    fun provideOfferAction(activity: Activity): OfferAction =
        (activity as? SubscribeActivity)?.action ?: OfferAction.SUBSCRIBE

    @Provides
    @ActivityScoped
    fun provideCheckout(impl: EligibleOffersLoader): CheckoutUseCase = impl

    @Provides
    @ActivityScoped
    fun provideLoadPackage(impl: PackageRulesLoader): ActionUseCase = impl

    /**
     * Unscoped, so each injection point gets its own provision.
     */
    @Provides
    fun provideSubscribe(impl: PackageSubscriptionLoader): ActionCompletionUseCase = impl
}
