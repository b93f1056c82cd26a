/*
 * Lists the two directions a sale can take: DEBIT or CREDIT.
 */
package ledger

enum class Direction2 {
    DEBIT, CREDIT
}
