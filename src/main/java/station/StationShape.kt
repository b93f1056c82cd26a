/*
 * Describes a station's outline as an ordered list of Location2 vertices.
 */
package station

import java.io.Serializable
import app.account3.Location2

data class StationShape2(
    val vertices: List<Location2>
) : Serializable
