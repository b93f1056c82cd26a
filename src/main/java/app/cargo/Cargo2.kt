/*
 * Holds one cargo bike record: its station id, an optional location and charge level, and whether
 * it is reserved.
 */
package app.cargo

import app.account3.Location2

data class Cargo2(
    val id: String,
    val name: String,
    val stationId: String,
    val location: Location2?,
    val stateOfCharge: Int?,
    val isReserved: Boolean
) : BikeRecord {

    /**
     * The printed text starts with "Cargo(" rather than the class name.
     */
    override fun toString(): String =
        "Cargo(id=$id, name=$name, stationId=$stationId, location=$location, " +
            "stateOfCharge=$stateOfCharge, isReserved=$isReserved)"
}
