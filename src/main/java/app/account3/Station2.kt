/*
 * Room row for a bike station keyed by id. Three OpenDataStands groups are embedded under the
 * total_, main_ and overflow_ prefixes. OpenDataStands embeds its availability with no prefix of
 * its own, so the outer prefix reaches every nested column. This gives names such as total_bikes,
 * main_stands and overflow_capacity.
 */
package app.account3

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity
data class Station2(
    @PrimaryKey val id: Long,
    val contractName: String?,
    val name: String,
    val address: String?,
    @Embedded(prefix = "location_") val location: Location2,
    val isBanking: Boolean,
    val isBonus: Boolean,
    val status: StationStatus?,
    val lastUpdate: Date?,
    val isConnected: Boolean,
    val hasOverflow: Boolean,
    val shapeOpenData: GroupEntity?,
    @Embedded(prefix = "total_") val totalStands: OpenDataStands,
    @Embedded(prefix = "main_") val mainStands: OpenDataStands,
    @Embedded(prefix = "overflow_") val overflowStands: OpenDataStands?,
) {

    override fun toString(): String =
        "OpenDataStation(id=$id, contractName=$contractName, name=$name, address=$address, " +
            "location=$location, isBanking=$isBanking, isBonus=$isBonus, status=$status, " +
            "lastUpdate=$lastUpdate, isConnected=$isConnected, hasOverflow=$hasOverflow, " +
            "shapeOpenData=$shapeOpenData, totalStands=$totalStands, mainStands=$mainStands, " +
            "overflowStands=$overflowStands)"

    enum class StationStatus {
        OPEN,
        CLOSED,
    }
}
