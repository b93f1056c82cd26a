/*
 * Extension functions on Android Intent that store and read extras, each under a fixed string key.
 * Each put function returns the Intent from putExtra, so calls chain. Each matching property reads
 * the same key back and casts it. Object readers return null when the key is absent or was stored
 * as null. Boolean readers default to false and the Int reader defaults to -1. Writer and reader
 * must agree on the key and the value type, or the cast in the reader throws.
 */
package app.extensions

import android.content.Intent
import android.os.Parcelable
import app.config2.ApiError2 as ApiError
import app.news.NewsItem
import app.offer.Badge2 as Badge
import app.offer.Grouping2
import app.offer.Offer2 as Offer
import app.opendata.OpenDataPark2
import app.opendata.OpenDataStation2
import park.Park2
import app.trip3.TripEventType
import app.trips.Trip2 as Trip
import app.model.Order
import app.model2.HistoryItem
import subscription.model.Subscription2 as Subscription
import com.google.android.gms.maps.model.CameraPosition
import ledger.Transaction2
import app.map.model.AnalyticsEvent
import app.map.model.MapItem
import app.account3.Location2
import subscription.model.PeriodItem
import venue.Venue
import java.io.Serializable

/**
 * Each entry becomes a String extra, replacing any value already under that key. An empty map
 * leaves the Intent unchanged. Unlike the other writers this returns Unit, so it cannot be
 * chained.
 */
@JvmName("putExtras")
fun Intent.putExtras(map: Map<String, String>) {
	for ((key, value) in map) {
		putExtra(key, value)
	}
}

/**
 * The Parcelable? cast picks the Parcelable overload of putExtra. A null position still writes the
 * key with a null value.
 */
fun Intent.putCameraPosition(position: CameraPosition?): Intent = putExtra("STATE_CAMERA_POSITION", position as Parcelable?)

/**
 * Read back by defectCode, which gives null when the key is missing.
 */
fun Intent.putDefectCode(defectCode: String): Intent = putExtra("EXTRA_DEFECT_CODE", defectCode)

val Intent.defectCode: String?
	get() = getStringExtra("EXTRA_DEFECT_CODE")

/**
 * A null email writes the key with a null value, which the email property then reads as null.
 */
fun Intent.putEmail(email: String?): Intent = putExtra("EXTRA_EMAIL", email)

val Intent.email: String?
	get() = getStringExtra("EXTRA_EMAIL")

/**
 * The error property reads this key with getSerializableExtra and casts to ApiError. A value of
 * any other type stored under "ERROR" makes that cast throw.
 */
fun Intent.putError(error: ApiError): Intent = putExtra("ERROR", error)

val Intent.error: ApiError?
	get() = getSerializableExtra("ERROR") as ApiError?

fun Intent.putGroupOffers(grouping: Grouping2): Intent = putExtra("EXTRA_GROUP_OFFERS", grouping)

val Intent.groupOffers: Grouping2?
	get() = getSerializableExtra("EXTRA_GROUP_OFFERS") as Grouping2?

fun Intent.putHasValidBatterySubscription(hasValidBatterySubscription: Boolean): Intent = putExtra("EXTRA_HAS_VALID_BATTERY_SUBSCRIPTION", hasValidBatterySubscription)

/**
 * Returns false when the key is absent, so "never set" and "set to false" look the same to
 * callers.
 */
val Intent.hasValidBatterySubscription: Boolean
	get() = getBooleanExtra("EXTRA_HAS_VALID_BATTERY_SUBSCRIPTION", false)

/**
 * Arrival, departure and itinerary items use three separate keys. Each Serializable cast picks the
 * Serializable overload and throws at runtime if the item does not implement Serializable.
 */
fun Intent.putArrivalItem(item: MapItem): Intent = putExtra("EXTRA_ITINERARY_ARRIVAL_ITEM", item as Serializable)

fun Intent.putDepartureItem(item: MapItem): Intent = putExtra("EXTRA_ITINERARY_DEPARTURE_ITEM", item as Serializable)

fun Intent.putItineraryItem(item: MapItem): Intent = putExtra("EXTRA_ITINERARY_ITEM", item as Serializable)

val Intent.arrivalItem: MapItem?
	get() = getSerializableExtra("EXTRA_ITINERARY_ARRIVAL_ITEM") as MapItem?

val Intent.departureItem: MapItem?
	get() = getSerializableExtra("EXTRA_ITINERARY_DEPARTURE_ITEM") as MapItem?

val Intent.itineraryItem: MapItem?
	get() = getSerializableExtra("EXTRA_ITINERARY_ITEM") as MapItem?

fun Intent.putMapEvent(event: AnalyticsEvent): Intent = putExtra("EXTRA_MAP_EVENT", event as Serializable)

/**
 * Takes any Serializable, so this key carries no MapItem type.
 */
fun Intent.putMapOriginItem(item: Serializable): Intent = putExtra("EXTRA_MAP_ORIGIN_ITEM", item)

/**
 * Returns null both when the key is missing and after putUserLocation(null).
 */
val Intent.userLocation: Location2?
	get() = getSerializableExtra("EXTRA_USER_LOCATION") as Location2?

fun Intent.putUserLocation(myLocation: Location2?): Intent = putExtra("EXTRA_USER_LOCATION", myLocation)

/**
 * Returns -1 when the key was never set.
 */
val Intent.selectedNavigationItem: Int
	get() = getIntExtra("EXTRA_SELECTED_NAVIGATION_ITEM", -1)

val Intent.news: NewsItem?
	get() = getSerializableExtra("EXTRA_NEWS") as NewsItem?

fun Intent.putSelectedNavigationItem(destination: Int): Intent = putExtra("EXTRA_SELECTED_NAVIGATION_ITEM", destination)

/**
 * Read back by the news property using the same EXTRA_NEWS key.
 */
fun Intent.putNews(news: NewsItem): Intent = putExtra("EXTRA_NEWS", news as Serializable)

/**
 * Unlike most keys here, this one is the lowercase "type" with no EXTRA_ prefix. The putExtra
 * overload follows the static type TripEventType.
 */
fun Intent.putNotificationType(type: TripEventType): Intent = putExtra("type", type)

/**
 * A null offer reads back as null from offer, the same result as a missing key.
 */
fun Intent.putOffer(offer: Offer?): Intent = putExtra("EXTRA_OFFER", offer as Serializable?)

val Intent.offer: Offer?
	get() = getSerializableExtra("EXTRA_OFFER") as Offer?

fun Intent.putOpenDataPark(park: OpenDataPark2?): Intent = putExtra("EXTRA_OPEN_DATA_PARK", park)

val Intent.openDataPark: OpenDataPark2?
	get() = getSerializableExtra("EXTRA_OPEN_DATA_PARK") as OpenDataPark2?

fun Intent.putOrder(order: Order): Intent = putExtra("EXTRA_ORDER", order as Serializable)

val Intent.order: Order?
	get() = getSerializableExtra("EXTRA_ORDER") as Order?

fun Intent.putParkDetail(park: Park2?): Intent = putExtra("EXTRA_PARK_DETAIL", park as Parcelable?)

/**
 * Read back by subscriptionPeriod, which casts the value to PeriodItem.
 */
fun Intent.putSubscriptionPeriod(period: PeriodItem): Intent = putExtra("EXTRA_SUBSCRIPTION_PERIOD", period)

/**
 * The key is REFRESH_LIST_OFFER, not an EXTRA_-prefixed name. refreshOffers defaults to false.
 */
fun Intent.putRefreshOffers(refreshOffers: Boolean): Intent = putExtra("REFRESH_LIST_OFFER", refreshOffers)

val Intent.refreshOffers: Boolean
	get() = getBooleanExtra("REFRESH_LIST_OFFER", false)

/**
 * Uses EMAIL_INFORMATION, a different key from the EXTRA_EMAIL used by putEmail.
 */
fun Intent.putMailData(mailData: HistoryItem): Intent = putExtra("EMAIL_INFORMATION", mailData as Serializable)

val Intent.mailData: HistoryItem?
	get() = getSerializableExtra("EMAIL_INFORMATION") as HistoryItem?

val Intent.shopDetail: Venue?
	get() = getSerializableExtra("EXTRA_SHOP_DETAIL") as Venue?

fun Intent.putShopDetail(shop: Venue): Intent = putExtra("EXTRA_SHOP_DETAIL", shop as Serializable)

/**
 * The account-profile, my-location and offers flags each read back as false when not set.
 */
fun Intent.putShowAccountProfile(isShowAccountProfile: Boolean): Intent = putExtra("EXTRA_SHOW_ACCOUNT_PROFILE", isShowAccountProfile)

val Intent.showAccountProfile: Boolean
	get() = getBooleanExtra("EXTRA_SHOW_ACCOUNT_PROFILE", false)

fun Intent.putShowMyLocation(isShowMyLocation: Boolean): Intent = putExtra("EXTRA_SHOW_MY_LOCATION", isShowMyLocation)

val Intent.showMyLocation: Boolean
	get() = getBooleanExtra("EXTRA_SHOW_MY_LOCATION", false)

fun Intent.putShowOffers(isShowOffers: Boolean): Intent = putExtra("EXTRA_SHOW_OFFERS", isShowOffers)

val Intent.showOffers: Boolean
	get() = getBooleanExtra("EXTRA_SHOW_OFFERS", false)

/**
 * Read back by stationDetail under EXTRA_STATION_DETAIL.
 */
fun Intent.putStationDetail(station: OpenDataStation2): Intent = putExtra("EXTRA_STATION_DETAIL", station as Serializable)

val Intent.stationDetail: OpenDataStation2?
	get() = getSerializableExtra("EXTRA_STATION_DETAIL") as OpenDataStation2?

fun Intent.putSubscription(subscription: Subscription): Intent = putExtra("SUBSCRIPTION", subscription as Serializable)

/**
 * The key is the bare SUBSCRIPTION, with no EXTRA_ prefix.
 */
val Intent.subscription: Subscription?
	get() = getSerializableExtra("SUBSCRIPTION") as Subscription?

val Intent.subscriptionPeriod: PeriodItem?
	get() = getSerializableExtra("EXTRA_SUBSCRIPTION_PERIOD") as PeriodItem?

fun Intent.putTransaction(transaction: Transaction2?): Intent = putExtra("EXTRA_TRANSACTION", transaction as Serializable?)

/**
 * Null when absent or when putTransaction was given null.
 */
val Intent.transaction: Transaction2?
	get() = getSerializableExtra("EXTRA_TRANSACTION") as Transaction2?

fun Intent.putTrip(trip: Trip?): Intent = putExtra("EXTRA_TRIP", trip as Serializable?)

/**
 * Null when absent or when putTrip was given null.
 */
val Intent.trip: Trip?
	get() = getSerializableExtra("EXTRA_TRIP") as Trip?

fun Intent.putTripEndStationName(tripEndStationName: String?): Intent = putExtra("TRIP_END_STATION_NAME", tripEndStationName)

/**
 * The start and end station names are stored as plain nullable Strings under separate keys.
 */
fun Intent.putTripStartStationName(tripStartStationName: String?): Intent = putExtra("TRIP_START_STATION_NAME", tripStartStationName)

/**
 * A null badge writes the key with a null value.
 */
fun Intent.putBadge(badge: Badge?): Intent = putExtra("EXTRA_BADGE", badge as Serializable?)
