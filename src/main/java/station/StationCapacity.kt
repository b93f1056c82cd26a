/*
 * Holds a station's stand capacity for its main area and for its overflow area.
 */
package station

import java.io.Serializable

data class StationCapacity2(
    val main: Int,
    val overflow: Int
) : Serializable
