/*
 * Pair of nullable counts, total and free, with no Room annotations.
 */
package app.account3

data class Availability(
    val total: Int?,
    val free: Int?
) {
    override fun toString(): String = "Availability(total=$total, free=$free)"
}
