/*
 * Pairs a station's integer code with an optional label.
 */
package events2

data class Station2(
    val code: Int,
    val label: String?
)
