/*
 * Holds a badge's identity, type, accepted payment types, validity window, rate plan, amount and
 * ordering flags as an immutable serializable value. isValidOn tests a calendar day against the
 * optional start and end dates. equals and hashCode use all twelve constructor properties, so
 * instances with equal fields behave as one key in sets and maps. toString prints every field.
 */
package app.offer

import app.config2.PaymentType
import util.DateUtils
import java.io.Serializable
import java.util.Calendar
import java.util.Date
import java.util.UUID

class Badge2(
    val id: Long,
    val name: String?,
    val description: String?,
    val type: BadgeType,
    val paymentMethods: List<PaymentType>?,
    val validityStart: Date?,
    val validityEnd: Date?,
    val ratePlanId: UUID?,
    val amountReedit: Double,
    val isControlledPlugIn: Boolean,
    val badgeOrder: Short?,
    val canBeOrdered: Boolean
) : Serializable {

    /**
     * Alias of id with the same value.
     */
    val badgeId: Long get() = id

    /**
     * Both bounds are inclusive: a compare result of 0 at either end still counts as valid. A null
     * bound never excludes a day, so a badge with neither date is valid on any day.
     */
    fun isValidOn(today: Calendar): Boolean =
            ((validityStart == null || DateUtils.compare(validityStart, today) <= 0)
                    && (validityEnd == null || DateUtils.compare(validityEnd, today) >= 0))

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Badge2) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (description != other.description) return false
        if (type != other.type) return false
        if (paymentMethods != other.paymentMethods) return false
        if (validityStart != other.validityStart) return false
        if (validityEnd != other.validityEnd) return false
        if (ratePlanId != other.ratePlanId) return false
        // compareTo instead of == makes NaN equal to NaN and 0.0 differ from -0.0. This matches
        // Double.hashCode, so equal badges always share a hash.
        if (amountReedit.compareTo(other.amountReedit) != 0) return false
        if (isControlledPlugIn != other.isControlledPlugIn) return false
        if (badgeOrder != other.badgeOrder) return false
        if (canBeOrdered != other.canBeOrdered) return false

        return true
    }

    /**
     * Combines fields with the usual multiplier 31, in the same order as equals. A null field adds
     * 0 and a Boolean adds 1 or 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + (paymentMethods?.hashCode() ?: 0)
        result = 31 * result + (validityStart?.hashCode() ?: 0)
        result = 31 * result + (validityEnd?.hashCode() ?: 0)
        result = 31 * result + (ratePlanId?.hashCode() ?: 0)
        result = 31 * result + amountReedit.hashCode()
        result = 31 * result + (if (isControlledPlugIn) 1 else 0)
        result = 31 * result + (badgeOrder?.hashCode() ?: 0)
        result = 31 * result + (if (canBeOrdered) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "Badge(id=$id, name=$name, description=$description, " +
                "type=$type, paymentMethods=$paymentMethods, validityStart=$validityStart, " +
                "validityEnd=$validityEnd, ratePlanId=$ratePlanId, amountReedit=$amountReedit, " +
                "isControlledPlugIn=$isControlledPlugIn, badgeOrder=$badgeOrder, canBeOrdered=$canBeOrdered)"
    }

    enum class BadgeType {
        OWNER,
        EXTERNAL,
        TICKET,
        NO_BADGE
    }
}
