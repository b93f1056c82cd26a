/*
 * Loads package info for the chosen offer from the offer API, then passes it through
 * SubscriptionMapper.updatePackage. The request body depends on whether the user picked any
 * options, and a badge id is added when a badge is set. The result is stored in `output`. The
 * badge on the user choices is cleared when the load fails or when the returned package is not
 * reduced.
 */
package alvelio

import app.api.OfferApi
import app.offer.PackageInfo2
import io.reactivex.Observable
import checkout2.ActionUseCase
import javax.inject.Inject
import subscription.SubscriptionMapper

class PackageRulesLoader @Inject constructor(private val repository: OfferApi) : ActionUseCase {

    override lateinit var output: PackageInfo2

    private val rules = SubscriptionMapper
    val checker : ActionUseCase.ActionPredicate = NonEmptyOfferChecker()

    override fun execute(input: ActionUseCase.ActionUseCaseInput): Observable<PackageInfo2> {
        val offer = input.data.offer
        val badge = input.userChoices.badge
        val observable = when {
            // With at least one option picked, the request comes from buildProcessRequest; with
            // none, from buildSubscriptionRequest. In both branches a non-null badge selects the
            // overload that also takes the badge id.
            checker.test(input) -> {
                val options = rules.buildProcessRequest(input)
                when (badge) {
                    null -> repository.getPackage(offer.id, options)
                    else -> repository.getPackage(offer.id, badge.id, options)
                }
            }
            else -> {
                val supplements = rules.buildSubscriptionRequest(input)
                when (badge) {
                    null -> repository.getPackage(offer.id, supplements)
                    else -> repository.getPackage(offer.id, badge.id, supplements)
                }
            }
        }
        return observable
                .map { rules.updatePackage(input, it) }
                .doOnError { clearOutputOnError(input, it) }
                .doOnNext { storeResult(input, it) }
    }

    private fun clearOutputOnError(input: ActionUseCase.ActionUseCaseInput, e: kotlin.Throwable) {
        input.userChoices.badge = null
    }

    private fun storeResult(input: ActionUseCase.ActionUseCaseInput, info: PackageInfo2) {
        // A badge survives only for a reduced package; otherwise it is cleared from the user
        // choices before the result is stored.
        if (!info.isReduced) {
            input.userChoices.badge = null
        }
        output = info
    }

    // Options are processed only when the user picked at least one
    class NonEmptyOfferChecker: ActionUseCase.ActionPredicate {
        override fun test(input: ActionUseCase.ActionUseCaseInput) = input.userChoices.optionIds.isNotEmpty()
    }
}
