/*
 * Turns the checkout data and user choices carried in action inputs into package and request
 * objects. updatePackage adjusts package prices. buildProcessRequest and buildSubscriptionRequest
 * build option and supplement payloads that share the same start-date and payment rules.
 * buildUpdateRequest fills a ProcessRequest.Builder, and resolveSubscriptionType picks the
 * matching process type. The object holds no state, and supplement items are grouped per
 * supplement before they are sent.
 */
package subscription

import checkout2.ActionCompletionUseCase.ActionCompletionInput
import checkout2.ActionUseCase.ActionUseCaseInput
import app.offer.Offer2.OfferType
import app.offer.OfferSupplements2
import app.offer.Option2
import app.offer.PackageInfo2
import app.offer.PackageOptions2
import app.request.ProcessRequest
import app.request.ProcessRequest.ProcessType
import app.supplement.SupplementItem
import app.config2.PaymentType
import supplement.Delivery2
import supplement.Delivery2.DeliveryType2
import supplement.SupplementParam2
import supplement.SupplementWithItems2
import util.isExpired
import java.util.Date

object SubscriptionMapper {

    fun updatePackage(
        actionInput: ActionUseCaseInput,
        packageInfo: PackageInfo2
    ): PackageInfo2 {
        val checkout = actionInput.data
        val offer = checkout.offer
        val choice = actionInput.userChoices.offer

        // With no chosen badge, both prices stay as they are. CHANGE_BADGE sets both to the
        // badge's amountReedit. Otherwise only an initial price of exactly 0.0 is replaced.
        // Example: SUBSCRIBE with initial 0.0, final 12.0 and offer price 30.0 gives initial 30.0
        // and final 12.0.
        return packageInfo.copy(
            initialPrice = when {
                choice == null -> packageInfo.initialPrice
                actionInput.action == OfferAction.CHANGE_BADGE -> choice.amountReedit
                // A package without an initial price takes the offer price
                packageInfo.initialPrice == 0.0 -> offer.price
                else -> packageInfo.initialPrice
            },
            finalPrice = when {
                choice == null -> packageInfo.finalPrice
                actionInput.action == OfferAction.CHANGE_BADGE -> choice.amountReedit
                else -> packageInfo.finalPrice
            }
        )
    }

    fun toDeliveryOptions(options: List<Option2>): List<Delivery2> {
        return options.map { option -> toDeliveryOption(option) }
    }

    private fun toDeliveryOption(option: Option2): Delivery2 {
        return Delivery2(
            type = when (option.subType) {
                Option2.OptionSubType.DELIVERY_HOME -> DeliveryType2.HOME
                Option2.OptionSubType.DELIVERY_SHOP -> DeliveryType2.SHOP
                else -> null
            },
            order = null,
            price = option.amount,
            optionGhost = option
        )
    }

    fun buildProcessRequest(actionInput: ActionUseCaseInput): PackageOptions2 {
        val checkout = actionInput.data
        val choice = actionInput.userChoices
        val account = checkout.account

        // Birth date and payment method are sent only together, when payment is valid and has a
        // method. Otherwise both are null.
        val hasValidPaymentMethod = account.payment.isValid && account.payment.method != null
        val promoCode = choice.promoCode

        // ST offers use the chosen start date. Other offers start at the current period's
        // validityEnd when that date exists and isExpired reports false; otherwise the fallback
        // below applies.
        val offerStartDate: Date? = when(checkout.offer.type) {
            OfferType.ST -> choice.startDate
            else -> {
                checkout
                    .periodItem
                    ?.origin
                    ?.validityEnd.takeIf { it != null && !it.isExpired() }
            }
        }

        // Falls back to the current time, so subscriptionStart is never null.
        val requestStartDate = offerStartDate ?: Date()

        val requestBirthDate: Date?
        val requestPaymentType: PaymentType?

        if (hasValidPaymentMethod) {
            requestBirthDate = account.birthDate
            requestPaymentType = account.payment.method
        } else {
            requestBirthDate = null
            requestPaymentType = null
        }

        // bikeModelId is always null here, and option ids keep their selection order.
        return PackageOptions2(
            promocode = promoCode,
            subscriptionStart = requestStartDate,
            birthDate = requestBirthDate,
            bikeModelId = null,
            paymentMethod = requestPaymentType,
            optionIds = choice.options.map { option -> option.optionId }
        )
    }

    fun buildSubscriptionRequest(actionInput: ActionUseCaseInput): OfferSupplements2 {
        val checkout = actionInput.data
        val choice = actionInput.userChoices
        val account = checkout.account

        val hasValidPaymentMethod = account.payment.isValid && account.payment.method != null
        // Items are merged per supplement in first-appearance order.
        val supplements = groupSupplementsByKey(choice.supplements)
        val promoCode = choice.promoCode

        val offerStartDate: Date? = when(checkout.offer.type) {
            OfferType.ST -> choice.startDate
            else -> {
                checkout
                    .periodItem
                    ?.origin
                    ?.validityEnd.takeIf { it != null && !it.isExpired() }
            }
        }

        val requestStartDate = offerStartDate ?: Date()

        val requestBirthDate: Date?
        val requestPaymentType: PaymentType?

        if (hasValidPaymentMethod) {
            requestBirthDate = account.birthDate
            requestPaymentType = account.payment.method
        } else {
            requestBirthDate = null
            requestPaymentType = null
        }

        // Null when no delivery is chosen. A delivery built from an unmatched option subtype also
        // yields null.
        val deliveryType = when {
            choice.delivery != null -> choice.delivery!!.type
            else -> null
        }

        // Renewal means subscribing while a current period item exists. CHANGE_BADGE is never a
        // renewal.
        val isRenewal = actionInput.action == OfferAction.SUBSCRIBE
                && checkout.periodItem != null

        return OfferSupplements2(
            supplements = supplements,
            promocode = promoCode,
            subscriptionStart = requestStartDate,
            birthDate = requestBirthDate,
            bikeModelId = null,
            paymentMethod = requestPaymentType,
            deliveryType = deliveryType,
            renewal = isRenewal
        )
    }

    fun buildUpdateRequest(actionInput: ActionCompletionInput): ProcessRequest.Builder {
        val checkout = actionInput.data
        val choice = actionInput.userChoices

        // tacitResubscription is always true. The optional fields below are set only when the
        // choice holds a value, and the builder is returned without being built.
        val requestBuilder = ProcessRequest.Builder()
            .offerId(checkout.offer.offerId)
            .cgauVersion(checkout.cgau.version)
            .optionIds(choice.options.map { option -> option.optionId })
            .setSupplements(groupSupplementsForDelivery(choice.supplements, choice.delivery))
            .promocode(choice.promoCode)
            .optInSystem(choice.isAutoRenew)
            .optInPartner(choice.isTrial)
            .proofIds(choice.items.map { item -> item.id })
            .tacitResubscription(true)
            .address(checkout.account.address)

        // Badge id and type are sent only if the chosen badge equals one of this offer's badges,
        // so a badge left over from another offer is dropped.
        if (choice.offer != null && checkout.offer.badges.contains(choice.offer)) {
            requestBuilder
                .badgeId(choice.offer!!.badgeId)
                .badgeType(choice.offer!!.type)
        }

        if (choice.location != null) {
            requestBuilder.deliveryShopId(choice.location!!.venueId)
        }

        if (choice.startDate != null) {
            requestBuilder.startDate(choice.startDate!!)
        }

        // Adds the existing subscription id only when the checkout's period item has a
        // subscription.
        checkout.periodItem
            ?.subscription
            ?.let { subscription ->
                requestBuilder.subscriptionId(subscription.id)
            }

        choice.address?.let {
            requestBuilder.parkingId(it.id)
        }

        choice.phone?.let {
            requestBuilder.badgeDisplayRef(it)
        }

        return requestBuilder
    }

    fun resolveSubscriptionType(actionInput: ActionCompletionInput): ProcessType {
        val checkout = actionInput.data
        val periodItem = checkout.periodItem

        // The order of the branches decides the result. CHANGE_BADGE wins first, then BATTERY,
        // even when a subscription exists. An existing subscription gives PARKING_RESUBSCRIPTION
        // for PARK and MANUAL_RESUBSCRIPTION_V2 for every other type, so an ST offer with a
        // subscription never reaches the short-term branch. New PARK, ST and UB subscriptions get
        // their own types, and anything else is long term.
        return when {
            actionInput.action == OfferAction.CHANGE_BADGE-> ProcessType.CHANGE_BADGE
            checkout.offer.type == OfferType.BATTERY -> ProcessType.BATTERY_SUBSCRIPTION
            periodItem?.subscription != null && checkout.offer.type == OfferType.PARK ->
                ProcessType.PARKING_RESUBSCRIPTION
            periodItem?.subscription != null -> ProcessType.MANUAL_RESUBSCRIPTION_V2
            checkout.offer.type == OfferType.ST -> ProcessType.SHORT_TERM_SUBSCRIPTION_V2
            checkout.offer.type == OfferType.PARK -> ProcessType.PARKING_SUBSCRIPTION
            checkout.offer.type == OfferType.UB -> ProcessType.VLD_SUBSCRIPTION
            else -> ProcessType.LONG_TERM_SUBSCRIPTION_V2
        }
    }

    private fun groupSupplementsForDelivery(
        supplements: List<SupplementItem>,
        delivery: Delivery2?
    ): List<SupplementParam2> {
        // groupBy keeps first-appearance order and compares supplements by equality. Example:
        // (S1,a), (S2,b), (S1,c) gives S1 with [a, c], then S2 with [b]. Each group carries the
        // same delivery type, or null when no delivery is chosen.
        return supplements
            .groupBy { it.supplement }
            .map { (supplement, supplementItems) ->
                SupplementParam2(
                    id = supplement.id,
                    items = supplementItems.map { it.origin.id },
                    delivery = delivery?.type
                )
            }
    }

    /**
     * Same grouping as groupSupplementsForDelivery, without a delivery type.
     */
    private fun groupSupplementsByKey(supplements: List<SupplementItem>): List<SupplementWithItems2> {
        return supplements
            .groupBy { it.supplement }
            .map { (supplement, supplementItems) ->
                SupplementWithItems2(
                    supplement.id,
                    supplementItems.map { it.origin.id }
                )
            }
    }

}
