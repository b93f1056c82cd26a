package app.extensions

import android.os.Bundle
import app.faq.model.Faq
import app.map.AnalyticsEvent
import app.model.Order
import app.notification.TripEndedNotification
import app.trip3.TripEventType
import app.offer.Badge
import app.offer.Offer
import app.park.Park
import app.reward.Reward
import app.trips.Trip
import java.io.Serializable
import ledger.Transaction
import payment.Account
import subscription.model.PeriodItem
import supplement.Supplement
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
    // Accepts the enum itself or its name; valueOf throws IllegalArgumentException for an unknown
    // name.
    return when (val value = this["type"]) {
        is TripEventType -> value
        is String -> TripEventType.valueOf(value)
        else -> null
    }
}

fun Bundle.putSelectedNavigationItem(selectedItem: Int) {
    putInt("EXTRA_SELECTED_NAVIGATION_ITEM", selectedItem)
}

fun Bundle.putOrder(order: Order) {
    putSerializable("EXTRA_ORDER", order)
}

fun Bundle.putReward(reward: Reward?) {
    // A null reward is stored as a null entry, which getRewardOrNull returns as null.
    putSerializable("EXTRA_REWARD", reward)
}

fun Bundle.putShop(shop: Venue) {
    putSerializable("EXTRA_SHOP", shop)
}

fun Bundle.putSupplement(supplement: Supplement) {
    // This key has no EXTRA_ prefix; getSupplement must read the same key.
    putSerializable("SUPPLEMENT", supplement)
}

/**
 * Insert a serializable [notification] in a [Bundle].
 */
fun Bundle.putNotification(notification: TripEndedNotification) {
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

fun Bundle.getAccount(): Account {
    // Throws if the entry is missing, since null cannot be cast to non-null Account.
    return getSerializable("EXTRA_ACCOUNT") as Account
}

fun Bundle.getBadge(): Badge? {
    return getSerializable("EXTRA_BADGE") as Badge?
}

/**
 * Get [Faq] from a [Bundle].
 */
fun Bundle.getFaqDetail(): Faq {
    // Throws if the entry is missing or not a Faq.
    return getSerializable("EXTRA_FAQS_DETAIL") as Faq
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

fun Bundle.getOffer(): Offer? {
    return getSerializable("EXTRA_OFFER") as Offer?
}

fun Bundle.getOrder(): Order {
    // Throws if the entry is missing, unlike getOffer, which returns null.
    return getSerializable("EXTRA_ORDER") as Order
}

/**
 * Gets the park detail.
 */
fun Bundle.getParkDetail(): Park? {
    return getSerializable("EXTRA_PARK_DETAIL") as Park?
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
fun Bundle.getRewardOrNull(): Reward? {
    // Uses as?, so a missing or wrongly typed entry gives null instead of throwing.
    return getSerializable("EXTRA_REWARD") as? Reward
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
fun Bundle.getSupplement(): Supplement? {
    return getSerializable("SUPPLEMENT") as Supplement?
}

/**
 * Retrieve a [Transaction] from a [Bundle] or null.
 */
fun Bundle.getTransaction(): Transaction? {
    return getSerializable("EXTRA_TRANSACTION") as Transaction?
}

/**
 * Get trip.
 */
fun Bundle.getTrip(): Trip? {
    return getSerializable("EXTRA_TRIP") as Trip?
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
fun Bundle.getTripEndedNotification(): TripEndedNotification {
    // Throws if no notification was stored under EXTRA_NOTIFICATION.
    return getSerializable("EXTRA_NOTIFICATION") as TripEndedNotification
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
fun Bundle.putAccount(account: Account) {
    putSerializable("EXTRA_ACCOUNT", account)
}


/**
 * Stores the enum by name, a null value as a null string; getType reads such names back with
 * valueOf.
 */
inline fun <reified E : Enum<E>> Bundle.putEnum(key: String, value: E?) {
    this.putString(key, value?.name)
}

/**
 * Extension method for inserting [Faq] into a bundle.
 * @param faq the faq to insert
 */
fun Bundle.putFaqDetail(faq: Faq) {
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
