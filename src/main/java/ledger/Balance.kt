/*
 * Groups three Double amounts, due, dueToControl and credit, into one immutable value.
 */
package ledger

data class Balance2(
    val due: Double,
    val dueToControl: Double,
    val credit: Double
)
