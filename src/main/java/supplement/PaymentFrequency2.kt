/*
 * Two payment frequencies: a single payment or monthly payments.
 */
package supplement

enum class PaymentFrequency2 { ONESHOT, MONTHLY }
