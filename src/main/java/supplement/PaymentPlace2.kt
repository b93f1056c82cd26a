/*
 * Two places where a payment is made: in shop or online.
 */
package supplement

enum class PaymentPlace2 { SHOP, ONLINE }
