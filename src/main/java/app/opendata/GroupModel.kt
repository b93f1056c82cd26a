package app.opendata

import app.account3.Location2
import java.io.Serializable

/**
 * Outline of a station: the points of its shape, in order.
 */
data class GroupModel(
    val locations: List<Location2>
) : Serializable
