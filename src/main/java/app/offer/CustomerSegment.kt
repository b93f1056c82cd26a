/*
 * Lists the customer segments an offer can target.
 */
package app.offer

enum class CustomerSegment {
    VIP,
    ENTERPRISE,
    END_USER
}
