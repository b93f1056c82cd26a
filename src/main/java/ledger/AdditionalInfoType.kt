/*
 * Enumerates the kinds of record a sale's additional info can refer to.
 */
package ledger

enum class AdditionalInfoType {
    TRIP,
    SUBSCRIPTION,
    PERIOD,
    OTHER
}
