/*
 * Loads the offer list for the view and combines it with per-account eligibility and the cheapest
 * bike price. showOffers picks the offer source by whether an account id exists and whether a
 * subscription is given. It builds an eligibility stream only for an account without a
 * subscription, then zips offers, eligibility and minimum price through applyEligibility before
 * showing the result on the main scheduler. Every subscription is added to jobHandle, and
 * lifecycle events reach onStart and onStop through onStateChanged.
 */
package com.telmerio.vls.app.offers

import app.account.usecase.GetAccount
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import bike.BikeModel2
import app.extensions.addTo
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.mapper.ModelMapper
import app.offer.Offer2
import app.offers.OffersDependencies
import app.offers.OffersListView
import app.offers.SubscriptionView
import payment.AccountOfferGroupItem
import app.session.SchedulerSet
import app.session.SessionStore
import subscription.model.Subscription2
import app.usecase4.AccountItemsUseCase
import app.usecase4.AccountOfferGroupItemsUseCase
import app.usecase4.AccountSubscriptionItemsUseCase
import app.usecase4.OfferGroupItemsUseCase
import java.util.UUID
import javax.inject.Inject

class OffersPresenter @Inject constructor(
    val view: OffersListView,
    val useCases: OffersDependencies,
    private val accountManager: SessionStore,
    private val schedulers: SchedulerSet
) : SubscriptionView, LifecycleEventObserver {

    override val jobHandle = CompositeDisposable()

    override fun showOffers(subscription: Subscription2?, offerGroupId: Long?) {
        // This stays a single empty list unless the no-subscription branch below replaces it, so
        // zip still receives one eligibility value.
        var alerts : Observable<List<AccountOfferGroupItem>> = Observable.just(emptyList())

        // With no account id, the plain offer-group list for offerGroupId is used and no
        // eligibility is fetched.
        val offersObservable = accountManager.accountId?.let {
            if (subscription != null) {
                useCases.preferences
                    .execute(AccountSubscriptionItemsUseCase.Input(it, subscription.id))
            } else {
                // For an account without a subscription, account items are first shown as
                // eligibilities, then an account lookup decides the next step: a completed account
                // fetches offer-group eligibility items, and an incomplete one yields an empty
                // list.
                alerts = useCases.config
                    .execute(AccountItemsUseCase.Input(it))
                    .observeOn(schedulers.mainScheduler)
                    .doOnSubscribe(::showLoading)
                    .doOnNext(::showAlerts)
                    .concatMap { list -> loadAlertOffers(it, list) }
                    .concatMap { account ->
                        view.setLoading(account.isCompleted)
                        if (account.isCompleted) {
                            useCases.subscriptionDataSource.execute(
                                AccountOfferGroupItemsUseCase.Input(
                                    it,
                                    offerGroupId
                                )
                            )
                        } else {
                            Observable.just(emptyList())
                        }
                    }

                useCases.navigator.execute(OfferGroupItemsUseCase.Input(offerGroupId))
            }
        } ?: useCases.navigator.execute(OfferGroupItemsUseCase.Input(offerGroupId))


        // An empty bike list makes the !! in findCheapestOffer throw, and like any other failure
        // here it becomes a price of 0.0, which applyEligibility treats as no bike surcharge.
        val minOfferPrice = useCases.offerDataSource.execute()
            .map { bikes:List<BikeModel2> -> findCheapestOffer(bikes) }
            .map(::getOfferPrice)
            .onErrorReturnItem(0.0)

        // zip pairs the first value of each stream, so the list is shown only after all three have
        // emitted, and an error in the offers or eligibility stream goes to showError.
        Observable.zip(offersObservable, alerts, minOfferPrice, ::applyEligibility)
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe(::hideLoading)
            .subscribe(::showOffers, ::showError)
            .addTo(jobHandle)

    }

    private fun loadAlertOffers(it: UUID, list: List<payment.AccountOffer>) =
        useCases.analytics.execute(
            GetAccount.Input(it)
        )


    private fun showLoading(disposable: Disposable) = view.hideLoading()

    private fun showAlerts(list: List<payment.AccountOffer>) = view.showEligibilities(list)

    private fun findCheapestOffer(bikes: List<BikeModel2>) = bikes.minByOrNull { bike: BikeModel2 -> bike.price }!!

    private fun getOfferPrice(bike: BikeModel2): Double = bike.price

    private fun hideLoading(disposable: Disposable) = view.hideLoading()

    private fun showOffers(it: List<Offer2>) = view.showOfferList(it)

    private fun showError(it: Throwable) = view.showError(it)

    fun applyEligibility(
        offers: List<Offer2>,
        eligibleOffers: List<AccountOfferGroupItem>,
        minBikePrice: Double
    ): List<Offer2> {

        // With price 0.0 and no eligibility items, the offers are returned untouched; otherwise
        // every offer is rebuilt with the details of the item that shares its offerId, or with
        // null details when none matches.
        return if (minBikePrice == 0.0 && eligibleOffers.isEmpty()) {
            offers
        } else {
            offers
                .map { offer ->
                    var updatedOffer = eligibleOffers
                        .firstOrNull { offer.offerId == it.offerId }
                        ?.let {
                            ModelMapper.withEligibility(offer, it.eligibilityDetails)
                        }
                        ?: ModelMapper.withEligibility(offer, null)

                    // UB offers also include the price of the cheapest bike
                    if (updatedOffer.type == Offer2.OfferType.UB) {
                        // Example: a UB offer priced 5.0, with a cheapest bike of 2.5, becomes
                        // 7.5.
                        updatedOffer = ModelMapper.withNewPrice(
                            updatedOffer,
                            updatedOffer.price + minBikePrice
                        )
                    }

                    return@map updatedOffer
                }
        }
    }

    override fun onStart() {
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Only start and stop events are forwarded, and all others are ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_STOP -> onStop()
            else -> { }
        }
    }
}
