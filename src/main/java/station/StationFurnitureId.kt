/*
 * Identifies a station's furniture by three Short codes: country, agency and district.
 */
package station

import java.io.Serializable

data class StationFurnitureId2(
    val country: Short,
    val agency: Short,
    val district: Short
) : Serializable
