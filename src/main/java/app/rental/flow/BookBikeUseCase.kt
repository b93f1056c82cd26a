/*
 * Books a bike for the signed-in account through a fixed chain: login check, lock and payment
 * checks, reward balance against the bike-booking configuration, subscription choice, then the
 * booking request. The steps are chained with flatMap, so an exception thrown in any lambda ends
 * the stream with that error. The caller's rewards observable gates the chain: every true it emits
 * starts a fresh period load and booking request, and the first false stops that source from
 * triggering more.
 */
package app.rental.flow

import app.accounts.update.AccountsException
import app.api.BookingApi
import app.api.OfferApi
import app.api.SubscriptionRepository
import usecase.AuthenticateUseCase
import app.failure.FailureError
import app.model3.Configuration2
import app.model3.Reward2
import app.service.PromoRepository
import station.Station2
import usecase.UseCase
import bike.Bike2
import booking.Booking2
import booking.CreateBooking2
import domain.rental.SubscriptionItemMapper
import io.reactivex.Observable
import javax.inject.Inject
import payment.Account2
import subscription.model.PeriodItem
import subscription.model.Subscription2
import subscription.model.SubscriptionPeriod2
import subscription.model.SubscriptionStatus2

/**
 * If more than one subscription period is available, [Input.getSubscription] is invoked with those
 * periods and the subscription it emits is used for the booking.
 * In all other cases, [Input.getSubscription] is not invoked.
 */
interface BookBikeUseCase : UseCase<BookBikeUseCase.Input, Observable<Booking2>> {

    /**
     * The two lambdas let the caller drive the flow: observeSufficientRewards is handed the
     * matched bike-booking configuration, and getSubscription picks among several periods.
     */
    data class Input(
        val station: Station2,
        val bike: Bike2,
        val observeSufficientRewards: (Configuration2) -> Observable<Boolean>,
        val getSubscription: (List<PeriodItem>) -> Observable<Subscription2>,
    )

    class BookBikeUseCaseImpl @Inject constructor(
        private val bookingsRepository: BookingApi,
        private val rewardsRepository: PromoRepository,
        private val subscriptionsRepository: SubscriptionRepository,
        private val offersRepository: OfferApi,
        private val authenticateUseCase: AuthenticateUseCase,
        private val loadDataUseCase: LoadAccountData,
    ) : BookBikeUseCase {

        private val periodCombiner = SubscriptionItemMapper

        override fun execute(input: Input): Observable<Booking2> {
            // Signed-out users get Unauthenticated at once, and no account data or repository is
            // read.
            if (authenticateUseCase.currentState().isLoggedIn()) {
                // The account is read once here, and the same instance is used for every check and
                // for the final booking.
                val account = loadDataUseCase.output
                // Lock is tested before payment, so a locked account with invalid payment reports
                // Locked, not InvalidPayment.
                return if (account.isLocked) {
                    Observable.error(AccountsException.Locked())
                } else if (!account.payment.isValid) {
                    Observable.error(AccountsException.InvalidPayment())
                } else {
                    loadRewardWithConfigurations(account)
                        .flatMap { (reward, configurations) ->
                            val configuration = configurations.firstOrNull {
                                it.name == Configuration2.ConfigurationName.BIKE_BOOKING
                            }
                            if (configuration == null || !configuration.enable) {
                                throw FailureError.DataFailure()
                            }
                            // A balance equal to the cost passes: a balance of 5 against a reward
                            // of 5 continues, while a balance of 4 fails with NetworkFailure.
                            if (reward.balance < configuration.reward) throw FailureError.NetworkFailure()
                            // Completes as soon as the rewards are no longer sufficient
                            input.observeSufficientRewards(configuration)
                                .takeWhile { it }
                        }
                        .flatMap { loadSubscriptionPeriods(account) }
                        .flatMap {
                            // No periods fails with AccountsException.Network, and a single period
                            // is used directly without asking the caller.
                            if (it.isEmpty()) throw AccountsException.Network()
                            else if (it.size == 1) Observable.just(it.first().subscription)
                            else input.getSubscription(it)
                        }
                        .flatMap { subscription ->
                            val stationUuid = input.station.id
                            // The booking's bike number is taken from the bike's stationNumber; if
                            // it or the stand number is null, a plain Exception ends the stream.
                            val bikeNumber =
                                input.bike.stationNumber ?: throw Exception("Station number are null")
                            val standNumber =
                                input.bike.standNumber?.toShort() ?: throw Exception("Stand number are null")
                            val subscriptionId = subscription.id
                            val bikeId = input.bike.bikeId
                            val booking = CreateBooking2(
                                stationUuid,
                                bikeNumber,
                                standNumber,
                                subscriptionId,
                                bikeId
                            )
                            // Booked under the account id captured at the start of execute.
                            bookingsRepository.bookBike(
                                account.id,
                                booking
                            )
                        }
                }
            } else return Observable.error(AccountsException.Unauthenticated())
        }

        /**
         * Combines the account's valid subscriptions and the offers into the subscription periods.
         */
        private fun loadSubscriptionPeriods(
            account: Account2,
        ): Observable<List<PeriodItem>> = Observable.zip(
            subscriptionsRepository.getAllValid(account.id, refresh = false),
            offersRepository.getOffers(refresh = false),
            Observable.just(emptyList<SubscriptionStatus2>()),
            Observable.just(SubscriptionPeriod2.PeriodType.CURRENT)
        ) { allSubscriptions, availableSubscriptions, paidOfferItems, periodRole ->
            periodCombiner.mapAllSubscriptions(
                allSubscriptions,
                availableSubscriptions,
                paidOfferItems,
                periodRole
            )
        }

        /**
         * A failed reward fetch is replaced by Reward2.EMPTY, so the balance check decides instead
         * of the error; failures from getConfigurations still end the stream. Every configurations
         * list emitted is paired with the reward it followed.
         */
        private fun loadRewardWithConfigurations(
            account: Account2,
        ) = rewardsRepository.getLast(account.id, refresh = false)
            .onErrorReturnItem(Reward2.EMPTY)
            .flatMap { reward ->
                rewardsRepository.getConfigurations()
                    .map { reward to it }
            }
    }
}
