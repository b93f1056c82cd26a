package app.extensions

import android.content.Intent

// Function forms of the Intent extras read in IntentExtensionsKt, as the screens call them.

fun Intent.getError() = error

fun Intent.getOrder() = order!!

fun Intent.getTransaction() = transaction

fun Intent.getSubscriptionPeriod() = subscriptionPeriod

fun Intent.getHasValidBatterySubscription() = hasValidBatterySubscription

fun Intent.getUserLocation() = userLocation

fun Intent.getShopDetail() = shopDetail

fun Intent.getRefreshOffers() = refreshOffers

fun Intent.getNews() = news

fun getGroupOffers(intent: Intent) = intent.groupOffers

@JvmName("userLocationOf")
fun getUserLocation(intent: Intent) = intent.userLocation
