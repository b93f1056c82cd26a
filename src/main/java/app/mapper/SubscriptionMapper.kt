/*
 * Maps subscription data in both directions between the remote API types and the
 * subscription.model types. mapCreateVia, mapAutoRenewal and mapPeriodType turn model values into
 * API objects, while the rest turn API responses into models. mapSubscriptions and mapStatuses are
 * the list entry points; mapSubscription hands each period to mapPeriod, which hands renewal
 * details to mapRenewalDetails. Nothing is kept between calls.
 */
package app.mapper

import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.subscription.CreateVia
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.subscription.RenewalDetails
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.subscription.Subscription
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.subscription.SubscriptionAutoRenewal
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.subscription.SubscriptionPeriod
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.subscription.SubscriptionStatus
import subscription.model.CreateVia2
import subscription.model.RenewalDetails2
import subscription.model.Subscription2
import subscription.model.SubscriptionAutoRenewal2
import subscription.model.SubscriptionPeriod2
import subscription.model.SubscriptionStatus2

object SubscriptionMapper {

    /**
     * Only the station id is carried into the API object.
     */
    fun mapCreateVia(model: CreateVia2) = CreateVia(
        stationId = model.stationId
    )

    /**
     * The model's isAutoRenewal becomes the API field autoRenewal.
     */
    fun mapAutoRenewal(model: SubscriptionAutoRenewal2) = SubscriptionAutoRenewal(
        autoRenewal = model.isAutoRenewal
    )

    private fun mapPeriods(dto: List<SubscriptionPeriod>) = dto.map(::mapPeriod)

    /**
     * Runs model to API, the opposite direction of mapPeriod, and must cover every PeriodType
     * constant to compile.
     */
    fun mapPeriodType(model: SubscriptionPeriod2.PeriodType): SubscriptionPeriod.Type = when (model) {
        SubscriptionPeriod2.PeriodType.PAST -> SubscriptionPeriod.Type.PAST
        SubscriptionPeriod2.PeriodType.CURRENT -> SubscriptionPeriod.Type.CURRENT
        SubscriptionPeriod2.PeriodType.FUTURE -> SubscriptionPeriod.Type.FUTURE
    }

    fun mapRenewalDetails(dto: RenewalDetails) = RenewalDetails2(
        isAutoRenewal = dto.isAutoRenewal,
        canAutoRenewal = dto.canAutoRenewal,
        renewalInProgress = dto.renewalInProgress,
        canManualRenewal = dto.canManualRenewal
    )

    /**
     * The API constant PARKING maps to the model constant PARK; the other four names match one to
     * one.
     */
    fun mapSubscriptionType(dto: Subscription.Type): Subscription2.SubscriptionType = when (dto) {
        Subscription.Type.LT -> Subscription2.SubscriptionType.LT
        Subscription.Type.ST -> Subscription2.SubscriptionType.ST
        Subscription.Type.UB -> Subscription2.SubscriptionType.UB
        Subscription.Type.PARKING -> Subscription2.SubscriptionType.PARK
        Subscription.Type.BATTERY -> Subscription2.SubscriptionType.BATTERY
    }

    /**
     * type stays null when the API omits it, and periods are mapped in their original order.
     */
    fun mapSubscription(dto: Subscription) = Subscription2(
        id = dto.id,
        // KIWI subscriptions use their external reference; others fall back to the display reference, then the id
        displayableId = if (dto.externalSrc == Subscription.ExternalSrc.KIWI && dto.externalRef != null) dto.externalRef.toString() else dto.displayRef ?: dto.id.toString(),
        accountEmail = dto.accountEmail,
        accountId = dto.accountId,
        type = dto.type?.let(::mapSubscriptionType),
        periods = mapPeriods(dto.periods),
        badgeId = dto.badgeId,
        locked = dto.locked
    )

    fun mapSubscriptions(dto: List<Subscription>) = dto.map(::mapSubscription)

    /**
     * renewalDetails stays null when the API omits it; validity dates pass through unconverted.
     */
    fun mapPeriod(dto: SubscriptionPeriod) = SubscriptionPeriod2(
        id = dto.id,
        subscriptionId = dto.subscriptionId,
        offerId = dto.offerId,
        renewalDetails = dto.renewalDetails?.let(::mapRenewalDetails),
        validityStart = dto.validityStart,
        validityEnd = dto.validityEnd
    )

    fun mapStatusValue(dto: SubscriptionStatus.Status): SubscriptionStatus2.StatusValue = when (dto) {
        SubscriptionStatus.Status.ADDRESS_EMPTY -> SubscriptionStatus2.StatusValue.ADDRESS_EMPTY
        SubscriptionStatus.Status.BADGE_ORDER_IN_PROGRESS -> SubscriptionStatus2.StatusValue.BADGE_ORDER_IN_PROGRESS
        SubscriptionStatus.Status.BADGE_WAITING_ASSOCIATION -> SubscriptionStatus2.StatusValue.BADGE_WAITING_ASSOCIATION
        SubscriptionStatus.Status.BADGE_WAITING_MANDATORY_ASSOCIATION -> SubscriptionStatus2.StatusValue.BADGE_WAITING_MANDATORY_ASSOCIATION
        SubscriptionStatus.Status.BADGE_TEMPORARY_ASSOCIATED -> SubscriptionStatus2.StatusValue.BADGE_TEMPORARY_ASSOCIATED
        SubscriptionStatus.Status.CLOSED -> SubscriptionStatus2.StatusValue.CLOSED
        SubscriptionStatus.Status.EXPIRED -> SubscriptionStatus2.StatusValue.EXPIRED
        SubscriptionStatus.Status.INCOMPLETE_FILE -> SubscriptionStatus2.StatusValue.INCOMPLETE_FILE
        SubscriptionStatus.Status.NOT_VALID_YET -> SubscriptionStatus2.StatusValue.NOT_VALID_YET
    }

    /**
     * locking is true only when the API sends true, so both false and a missing value give false;
     * a missing status value stays null.
     */
    fun mapStatus(dto: SubscriptionStatus) = SubscriptionStatus2(
        value = dto.value?.let(::mapStatusValue),
        locking = dto.locking == true
    )

    fun mapStatuses(dto: List<SubscriptionStatus>) = dto.map(::mapStatus)
}
