/*
 * Enumerates four payment kinds; ordinals follow the declared order, with PAYMENTS first.
 */
package app.payment.types

enum class PaymentType {
    PAYMENTS,
    CREDIT_CARD,
    SUBSCRIPTIONS,
    RESUBSCRIPTIONS
}
