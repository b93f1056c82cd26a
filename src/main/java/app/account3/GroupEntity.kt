package app.account3

/**
 * Outline of a station: the points of its shape, in order.
 */
data class GroupEntity(
    val locations: List<Location2>
)
