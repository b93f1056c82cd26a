/*
 * Describes a campaign: its kind, promotion type, optional promo code, discount, validity window
 * and the ids of the offers it applies to. It is an immutable serializable value. validityStart is
 * required while validityEnd may be null. Equality and hashing cover every field, including the
 * order of offersIds.
 */
package app.offer

import java.io.Serializable
import java.util.Date

class Campaign2(
        val id: Long,
        val name: String?,
        val type: CampaignType,
        val promotionType: PromotionType,
        val promoCode: PromoCode2?,
        val discount: Double,
        val validityStart: Date,
        val validityEnd: Date?,
        val offersIds: List<Long>
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Campaign2) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (type != other.type) return false
        if (promotionType != other.promotionType) return false
        if (promoCode != other.promoCode) return false
        // compareTo keeps NaN and signed-zero handling consistent with discount.hashCode(), which
        // == would not.
        if (discount.compareTo(other.discount) != 0) return false
        if (validityStart != other.validityStart) return false
        if (validityEnd != other.validityEnd) return false
        // List equality is order-sensitive: [1, 2] and [2, 1] make two campaigns unequal.
        if (offersIds != other.offersIds) return false

        return true
    }

    /**
     * Mirrors the field order of equals so that equal campaigns produce equal hashes; a null
     * promoCode or validityEnd adds 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + promotionType.hashCode()
        result = 31 * result + (promoCode?.hashCode() ?: 0)
        result = 31 * result + discount.hashCode()
        result = 31 * result + validityStart.hashCode()
        result = 31 * result + (validityEnd?.hashCode() ?: 0)
        result = 31 * result + offersIds.hashCode()
        return result
    }

    override fun toString(): String {
        return "Campaign(id=$id, name=$name, type=$type, promotionType=$promotionType, " +
                "promoCode=$promoCode, discount=$discount, validityStart=$validityStart, " +
                "validityEnd=$validityEnd, offersIds=$offersIds)"
    }

    enum class CampaignType {
        UNIQUE,
        GENERIC
    }

    enum class PromotionType {
        FIX_AMOUNT,
        PERCENTAGE
    }
}
