/*
 * Status values that Sale2 and Transaction2 share through their status fields.
 */
package ledger

enum class SaleStatus {
    TO_CONTROL, TO_INVOICE, TO_DO, DOING, CANCELLED, REJECTED, PAID,PAYBACKED, PARTIALLY_PAYBACKED, UNKNOWN
}
