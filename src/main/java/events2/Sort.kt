/*
 * Describes one sort criterion; every field is nullable, so any of them may be absent.
 */
package events2

data class SortOrder(
    val direction: String?,
    val property: String?,
    val ignoreCase: Boolean?,
    val nullHandling: String?,
    val ascending: Boolean?
)
