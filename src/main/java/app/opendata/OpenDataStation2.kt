/*
 * Describes one open-data station, with its location, flags, status, last update and stand counts
 * split into total, main and optional overflow. Stations are map-locatable list entries, and
 * identity depends on id alone. matchesQuery serves text filtering.
 */
package app.opendata

import com.telmerio.vls.app.location.LocatedItem
import app.account3.Location2
import app.list.ListItem
import java.util.Date

class OpenDataStation2(
    val id: Long,
    val contract: String?,
    val name: String,
    val address: String?,
    val location: Location2,
    val isBanking: Boolean,
    val isBonus: Boolean,
    val status: StationStatus?,
    val lastUpdate: Date?,
    val isConnected: Boolean,
    val hasOverflow: Boolean,
    val shape: GroupModel?,
    val totalStands: OpenDataStands2,
    val mainStands: OpenDataStands2,
    val overflowStands: OpenDataStands2?
) : LocatedItem, ListItem {

    /**
     * Computed once at construction; a null status gives false.
     */
    val isOpen: Boolean = status == StationStatus.OPEN

    /**
     * && binds tighter than ||, so address counts only when non-null. Address and name match
     * case-insensitively, while id matches as a plain substring of its digits; query "12" matches
     * id 3124.
     */
    fun matchesQuery(query: CharSequence): Boolean {
        return address != null && address.contains(query, ignoreCase = true)
            || name.contains(query, ignoreCase = true)
            || id.toString().contains(query)
    }

    /**
     * Equal when the same object or the same id, whatever the other fields hold.
     */
    override fun equals(other: Any?) =
        super.equals(other) || (other is OpenDataStation2) && id == other.id

    /**
     * Hashes the id's decimal text, so it agrees with the id-only equals.
     */
    override fun hashCode() = id.toString().hashCode()

    override fun toString(): String {
        return "OpenDataStation(" +
            "id=$id, " +
            "contract=$contract, " +
            "name=$name, " +
            "address=$address, " +
            "location=$location, " +
            "isBanking=$isBanking, " +
            "isBonus=$isBonus, " +
            "status=$status, " +
            "lastUpdate=$lastUpdate, " +
            "isConnected=$isConnected, " +
            "hasOverflow=$hasOverflow, " +
            "shape=$shape, " +
            "totalStands=$totalStands, " +
            "mainStands=$mainStands, " +
            "overflowStands=$overflowStands" +
            ")"
    }

    enum class StationStatus { OPEN, CLOSED; }
}
