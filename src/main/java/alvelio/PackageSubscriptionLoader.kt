/*
 * Sends a subscription request for the account, built by SubscriptionMapper. If the result is not
 * an error and the user still needs a subscription, it repeats the request once for the offer's
 * battery offer. The flag is cleared before the repeat, so the nested execute completes after its
 * own request.
 */
package alvelio

import app.api.ProcessRepository
import app.config2.ApiError2
import app.request.ProcessResult2
import io.reactivex.Completable
import io.reactivex.CompletableSource
import checkout2.ActionCompletionUseCase
import javax.inject.Inject
import subscription.SubscriptionMapper

class PackageSubscriptionLoader @Inject constructor(private val repository: ProcessRepository) : ActionCompletionUseCase {

    private val rules = SubscriptionMapper

    private fun subscribeIfEligible(
        input: ActionCompletionUseCase.ActionCompletionInput,
        result: ProcessResult2
    ): CompletableSource {
        return when {
            // Throwing inside the flatMapCompletable function makes the Completable fail with
            // ApiError2, carrying the result's error code.
            result.isInError -> throw ApiError2(result.errorCode)
            input.userChoices.needsSubscription -> createPackageSubscription(input)
            else -> Completable.complete()
        }
    }

    private fun createPackageSubscription(input: ActionCompletionUseCase.ActionCompletionInput): Completable {
        // With no battery offer there is nothing more to subscribe. Clearing needsSubscription
        // before recursing stops the nested call from recursing again, so at most two subscribe
        // requests are made.
        val offer = input.data.offer.batteryOffer ?: return Completable.complete()
        input.userChoices.needsSubscription = false
        val data = input.data.copy(offer = offer)
        return execute(input.copy(data = data))
    }

    override fun execute(input: ActionCompletionUseCase.ActionCompletionInput): Completable {
        return repository
            .subscribe(
                input.data.account.id, rules.buildUpdateRequest(input),
                rules.resolveSubscriptionType(input)
            )
            .flatMapCompletable { subscribeIfEligible(input, it) }
    }
}
