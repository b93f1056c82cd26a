/*
 * Holds the user's choices while a subscription is being set up: badge, venue, start date, promo
 * code, delivery, options, supplements, address, phone and flags. Options and supplements change
 * only through selectOption and updateSupplement, which replace the lists instead of mutating
 * them. Derived properties read the badge type and the delivery type. selectOffer picks the badge
 * that is valid today.
 */
package subscription

import app.offer.Badge2
import app.offer.Badge2.BadgeType
import app.offer.Offer2
import app.offer.Option2
import park.Park2
import app.supplement.SupplementItem
import document.DeprecatedDocument2
import subscription.model.PeriodItem
import supplement.Delivery2
import supplement.Delivery2.DeliveryType2
import supplement.Supplement2
import venue.Venue
import java.util.Calendar
import java.util.Date

open class SelectionState {

    /**
     * Set by selectOffer to the matching badge or to null. The badge property reads and writes
     * this same field.
     */
    var offer: Badge2? = null
    var isConfirmed: Boolean = false

    var location: Venue? = null
    var startDate : Date? = null

    var promoCode: String? = null
    var delivery: Delivery2? = null

    /**
     * The private setter means callers change options only through selectOption, which builds a
     * new list each time.
     */
    var options: List<Option2> = emptyList()
        private set
    var supplements: List<SupplementItem> = emptyList()
        private set
    var address: Park2? = null
    var phone: String? = null

    var isAutoRenew = false
    var isTrial = false
    var items = emptyList<DeprecatedDocument2>()

    /** The chosen badge, kept in [offer]. */
    var badge: Badge2?
        get() = offer
        set(value) {
            offer = value
        }

    /** The battery option was switched on: its subscription follows the main one. */
    var needsSubscription: Boolean
        get() = isConfirmed
        set(value) {
            isConfirmed = value
        }

    val optionIds: List<Long>
        get() = options.map { it.optionId }

    /**
     * True for any chosen supplement, whereas hasSupplements also needs at least one delivery on
     * the supplement.
     */
    val hasChoices: Boolean
        get() = supplements.isNotEmpty()

    /**
     * With isUniqueItem, any option of the same type is dropped first, so at most one option per
     * type stays. Otherwise only an entry with the same optionId is dropped. With addNew false the
     * call only deselects. Example: [A(type X, id 1), B(type Y, id 2)] plus C(type X, id 3) with
     * addNew true gives [B, C].
     */
    fun selectOption(option: Option2, addNew: Boolean, isUniqueItem: Boolean = true) {
        options = options
            .filter { if (isUniqueItem) it.type != option.type else it.optionId != option.optionId }

        if (addNew) {
            options = options + option
        }
    }

    fun selectOffer(offer: Offer2, periodItem: PeriodItem?) {
        this.offer = findMatchingOffer(offer, periodItem)
    }

    fun updateSupplement(supplement: SupplementItem, addNew: Boolean) {
        // Mandatory and single-choice supplements keep one item; others only drop the same item
        supplements = supplements
            .filter {
                val isMandatory = it.supplement.count == Supplement2.SupplementCount2.MANDATORY

                // Keeps items of other supplements. For the same supplement, it keeps only items
                // of a different origin, and only when that supplement is neither MANDATORY nor
                // ONE. Example: a multi-choice S holding origins a and b, updated with a and
                // addNew false, leaves only b.
                it.supplement != supplement.supplement
                        || (!isMandatory && it.supplement.count != Supplement2.SupplementCount2.ONE && it.origin != supplement.origin)
            }

        if (addNew) {
            // The item is appended at the end, so a re-selected item moves to the last position.
            supplements = supplements + supplement
        }
    }

    val isExternalOffer: Boolean
        get() = offer?.type == BadgeType.EXTERNAL

    val isOwnerOffer: Boolean
        get() = offer?.type == BadgeType.OWNER

    val hasSupplements: Boolean
        get() = supplements.any { it.supplement.deliveries.isNotEmpty() }

    val isHomeDelivery: Boolean
        get() = delivery?.type == DeliveryType2.HOME

    val isShopDelivery: Boolean
        get() = delivery?.type == DeliveryType2.SHOP

    // First badge valid today; when a subscription exists, only its own badge qualifies
    private fun findMatchingOffer(
        offer: Offer2,
        currentSubscription: PeriodItem?
    ): Badge2? {
        // Taken once so that every badge is tested against the same instant, in the default time
        // zone.
        val now = Calendar.getInstance()

        return offer
            .badges
            .find {
                // With no subscription, the first badge valid now wins. find returns null when no
                // badge qualifies, which clears offer in selectOffer.
                if (currentSubscription != null
                    && it.badgeId != currentSubscription.subscription.badgeId) {
                    false
                } else it.isValidOn(now)
            }
    }

}
