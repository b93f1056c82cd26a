/*
 * Wraps one page of results with its position, size, totals and sort orders.
 */
package events2

data class EventPage<T>(
    val totalPages: Int,
    val totalElements: Int,
    val sort: List<SortOrder>,
    val last: Boolean,
    val numberOfElements: Int,
    val first: Boolean,
    val size: Int,
    val number: Int,
    val content: List<T>
)
