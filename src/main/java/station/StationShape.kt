package station

import java.io.Serializable
import location.Location2

/**
 * Vertex order is kept as given; nothing here rejects an empty list.
 */
data class StationShape(
    val vertices: List<Location2>
) : Serializable
