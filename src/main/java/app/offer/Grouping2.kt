/*
 * Groups offer ids under a contract, with an optional title and description, the channels it
 * appears on and a display position. It is an immutable serializable value. Field-wise equality
 * and hashing make two groupings equal only when their lists match element by element in the same
 * order.
 */
package app.offer

import app.config2.Channel
import java.io.Serializable

class Grouping2(
        val id: Long,
        val contract: String,
        val title: String?,
        val description: String?,
        val platforms: List<Channel>,
        val offerIds: List<Long>,
        val position: Int
) : Serializable {

    /**
     * Alias of id with the same value.
     */
    val groupingId: Long get() = id

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Grouping2) return false

        if (id != other.id) return false
        if (contract != other.contract) return false
        if (title != other.title) return false
        if (description != other.description) return false
        // Same channels in a different order make the groupings unequal.
        if (platforms != other.platforms) return false
        if (offerIds != other.offerIds) return false
        if (position != other.position) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + contract.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + platforms.hashCode()
        result = 31 * result + offerIds.hashCode()
        // An Int's hash is the value itself, so position is added directly.
        result = 31 * result + position
        return result
    }

    override fun toString(): String {
        return "Grouping(id=$id, contract=$contract, " +
                "title=$title, description=$description, platforms=$platforms, " +
                "offerIds=$offerIds, position=$position)"
    }
}
