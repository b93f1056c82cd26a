/*
 * Lists four activity kinds: trip, subscription, payment and park.
 */
package app.model2

enum class ActivityKind {
    TRIP,
    SUBSCRIPTION,
    PAYMENT,
    PARK
}
