/*
 * Declares a use case that loads checkout data for an account and an offer, and a data class that
 * derives checkout flags from that data. CheckoutInput carries the account id, offer, optional
 * period, action and user choices, and the stream emits a CheckoutOutput. The properties output
 * and currentOutput and the function currentOutput() all return the same last loaded value.
 * CheckoutOutput computes every flag once, at construction, from its own fields, and updateAccount
 * hands the use case a new Account2.
 */
package checkout2

import payment.Account2
import payment.AccountCgau
import io.reactivex.Observable
import java.util.UUID
import app.legal2.LegalDocument
import app.offer.Offer2
import subscription.OfferAction
import subscription.SelectionState
import subscription.model.PeriodItem
import subscription.model.Subscription2
import supplement.Supplement2
import usecase.UseCase
import util.DateUtils

interface CheckoutUseCase : UseCase<CheckoutUseCase.CheckoutInput, Observable<CheckoutUseCase.CheckoutOutput>> {

    /** The data of the last load. */
    val output: CheckoutUseCase.CheckoutOutput

    fun currentOutput(): CheckoutUseCase.CheckoutOutput = output

    val currentOutput: CheckoutUseCase.CheckoutOutput
        get() = output

    fun updateAccount(account: Account2)

    data class CheckoutInput(
        val accountId: UUID,
        val offer: Offer2,
        val periodItem: PeriodItem?,
        val action: OfferAction,
        val userChoices: SelectionState
    )

    data class CheckoutOutput(
        val account: Account2,
        val accountCGAU: AccountCgau,
        val cgau: LegalDocument,
        val offer: Offer2,
        val supplements: List<Supplement2>,
        val periodItem: PeriodItem?,
        val subscriptions: List<Subscription2>
    ) {
        // True when a battery subscription has a period whose validity end fails the check.
        private val batteryItemsComplete: Boolean = subscriptions.any {
            (it.type == Subscription2.SubscriptionType.BATTERY)
                    && it.periods.any { !DateUtils.validate(it.validityEnd) }
        }
        // This is null whenever a battery subscription has a period that fails DateUtils.validate,
        // and otherwise it is offer.batteryOffer; for example, no battery subscriptions at all
        // gives offer.batteryOffer.
        val fallbackOffer = if (batteryItemsComplete) null else offer.batteryOffer
        val hasCoupons = offer.proofs.isNotEmpty()
        // All three conditions must hold: an LT offer with badges and no periodItem needs a
        // choice, while the same offer with a periodItem set does not.
        val needsPeriodChoice = offer.badges.isNotEmpty()
                && offer.type in arrayOf(Offer2.OfferType.LT, Offer2.OfferType.PARK)
                && periodItem == null
        // A park offer priced 0 gives false.
        val hasDiscount: Boolean = offer.isPark && offer.price > 0
        val hasSupplements: Boolean = supplements.isNotEmpty()
        val needsAccountConsent: Boolean = offer.isBatteryEligible && !accountCGAU.hasAccountConsent()
        val needsCgauConsent: Boolean = offer.isUb && !accountCGAU.hasCgauConsent()
        val needsOfferConsent: Boolean = offer.isPark && !accountCGAU.hasOfferConsent()
        // This is true as soon as any one of the three consents above is missing.
        val needsAnyConsent: Boolean = needsAccountConsent || needsCgauConsent || needsOfferConsent
    }


}
