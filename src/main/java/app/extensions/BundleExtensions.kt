package app.extensions

import android.os.Bundle
import app.faq.model.Faq2
import app.map.model.AnalyticsEvent
import app.model.Order
import app.trip3.TripEndedNotification2
import app.trip3.TripEventType
import app.offer.Badge2
import app.offer.Offer2
import park.Park2
import app.model3.Reward2
import app.trips.Trip2
import java.io.Serializable
import ledger.Transaction2
import payment.Account2
import subscription.model.PeriodItem
import supplement.Supplement2
import venue.Venue

/**
 * Convert a [Bundle] to a [Map], skipping null values.
 */
fun Bundle.toMap(): Map<String, Any> {
    // Null values are skipped because the map's value type is non-null.
    val map = hashMapOf<String, Any>()
    for (key in keySet()) {
        get(key)?.run {
            map[key] = this
        }
    }
    return map
}

/**
 * Get event type
 */
fun Bundle.getType(): TripEventType? {
    // Accepts the enum itself or its name; an unknown name gives null.
    return when (val value = this["type"]) {
        is TripEventType -> value
        is String -> TripEventType.values().firstOrNull { it.name == value }
        else -> null
    }
}

fun Bundle.putSelectedNavigationItem(selectedItem: Int) {
    putInt("EXTRA_SELECTED_NAVIGATION_ITEM", selectedItem)
}

fun Bundle.putOrder(order: Order) {
    putSerializable("EXTRA_ORDER", order)
}

fun Bundle.putReward(reward: Reward2?) {
    // A null reward is stored as a null entry, which getRewardOrNull returns as null.
    putSerializable("EXTRA_REWARD", reward)
}

fun Bundle.putShop(shop: Venue) {
    putSerializable("EXTRA_SHOP", shop)
}

fun Bundle.putSupplement(supplement: Supplement2) {
    // This key has no EXTRA_ prefix; getSupplement must read the same key.
    putSerializable("SUPPLEMENT", supplement)
}

/**
 * Insert a serializable [notification] in a [Bundle].
 */
fun Bundle.putNotification(notification: TripEndedNotification2) {
    putSerializable("EXTRA_NOTIFICATION", notification)
}

/**
 * Remove Map event from a [Bundle].
 */
fun Bundle.removeMapEvent() {
    remove("EXTRA_MAP_EVENT")
}

/**
 * Removes map origin item.
 */
fun Bundle.removeMapOriginItem() {
    remove("EXTRA_MAP_ORIGIN_ITEM")
}


/**
 * Removes selected item.
 */
fun Bundle.removeSelectedNavigationItem() {
    remove("EXTRA_SELECTED_NAVIGATION_ITEM")
}

fun Bundle.getAccount(): Account2 {
    // Throws if the entry is missing, since null cannot be cast to non-null Account.
    return getSerializable("EXTRA_ACCOUNT") as Account2
}

fun Bundle.getBadge(): Badge2? {
    return getSerializable("EXTRA_BADGE") as Badge2?
}

/**
 * Get [Faq] from a [Bundle].
 */
fun Bundle.getFaqDetail(): Faq2 {
    // Throws if the entry is missing or not a Faq.
    return getSerializable("EXTRA_FAQS_DETAIL") as Faq2
}

/**
 * Get kiwiId
 */
fun Bundle.getKiwiId(): Long {
    // Throws if absent; putKiwiId stores the value boxed through putSerializable.
    return getSerializable("EXTRA_KIWI_ID") as Long
}

fun Bundle.getMapEvent(): AnalyticsEvent? {
    return getSerializable("EXTRA_MAP_EVENT") as AnalyticsEvent?
}

/**
 * Get [Serializable] map origin item from a [Bundle].
 */
fun Bundle.getMapOriginItem(): Serializable? {
    // Returns the raw Serializable; callers must cast it themselves.
    return getSerializable("EXTRA_MAP_ORIGIN_ITEM")
}


/**
 * Get the selected navigation item from a [Bundle], 0 if none.
 */
fun Bundle.getSelectedNavigationItem(): Int {
    // Defaults to 0 when absent, for example after removeSelectedNavigationItem.
    return getInt("EXTRA_SELECTED_NAVIGATION_ITEM", 0)
}

fun Bundle.getOffer(): Offer2? {
    return getSerializable("EXTRA_OFFER") as Offer2?
}

fun Bundle.getOrder(): Order {
    // Throws if the entry is missing, unlike getOffer, which returns null.
    return getSerializable("EXTRA_ORDER") as Order
}

/**
 * Gets the park detail.
 */
fun Bundle.getParkDetail(): Park2? {
    return getSerializable("EXTRA_PARK_DETAIL") as Park2?
}

/**
 * Gets the period associated.
 */
fun Bundle.getSubscriptionPeriod(): PeriodItem? {
    return getSerializable("EXTRA_SUBSCRIPTION_PERIOD") as PeriodItem?
}


/**
 * Get the reward or null.
 */
fun Bundle.getRewardOrNull(): Reward2? {
    // Uses as?, so a missing or wrongly typed entry gives null instead of throwing.
    return getSerializable("EXTRA_REWARD") as? Reward2
}

/**
 * Get the shop or null.
 */
fun Bundle.getShop(): Venue? {
    return getSerializable("EXTRA_SHOP") as Venue?
}

/**
 * Get the supplement or null.
 */
fun Bundle.getSupplement(): Supplement2? {
    return getSerializable("SUPPLEMENT") as Supplement2?
}

/**
 * Retrieve a [Transaction] from a [Bundle] or null.
 */
fun Bundle.getTransaction(): Transaction2? {
    return getSerializable("EXTRA_TRANSACTION") as Transaction2?
}

/**
 * Get trip.
 */
fun Bundle.getTrip(): Trip2? {
    return getSerializable("EXTRA_TRIP") as Trip2?
}

/**
 * Get end station name
 */
fun Bundle.getTripEndStationName(): String? {
    return getString("TRIP_END_STATION_NAME")
}

/**
 * Retrieves the [TripEndedNotification] describing the ended trip from a bundle.
 */
fun Bundle.getTripEndedNotification(): TripEndedNotification2 {
    // Throws if no notification was stored under EXTRA_NOTIFICATION.
    return getSerializable("EXTRA_NOTIFICATION") as TripEndedNotification2
}

/**
 * Get start station name
 */
fun Bundle.getTripStartStationName(): String? {
    return getString("TRIP_START_STATION_NAME")
}

/**
 * Extension method for inserting [Account] into a bundle.
 * @param account the account to insert
 */
fun Bundle.putAccount(account: Account2) {
    putSerializable("EXTRA_ACCOUNT", account)
}


/**
 * Stores the enum by name, a null value as a null string; getType reads such names back.
 */
inline fun <reified E : Enum<E>> Bundle.putEnum(key: String, value: E?) {
    this.putString(key, value?.name)
}

/**
 * Extension method for inserting [Faq] into a bundle.
 * @param faq the faq to insert
 */
fun Bundle.putFaqDetail(faq: Faq2) {
    putSerializable("EXTRA_FAQS_DETAIL", faq)
}

/**
 * Extension method for inserting the kiwi id into a bundle.
 * @param kiwiId the id to insert
 */
fun Bundle.putKiwiId(kiwiId: Long) {
    putSerializable("EXTRA_KIWI_ID", kiwiId)
}

/**
 * Extension method for inserting [AnalyticsEvent] into a bundle.
 * @param event the event to insert
 */
fun Bundle.putMapEvent(event: AnalyticsEvent) {
    putSerializable("EXTRA_MAP_EVENT", event)
}
