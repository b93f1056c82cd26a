/*
 * Serializable renewal settings: auto and manual flags, their defaults, an early period count and
 * one offer list per mode.
 */
package app.offer

import java.io.Serializable

/**
 * Java serialization of this object succeeds only if the Offer2 elements and their lists are
 * serializable too.
 */
data class RenewalConfig2(
    val isAuto: Boolean,
    val isManual: Boolean,
    val defaultIsAuto: Boolean,
    val defaultIsManual: Boolean,
    val earlyPeriod: Int,
    val manualOffers: List<Offer2>,
    val autoOffers: List<Offer2>
) : Serializable {
    override fun toString(): String =
        "RenewalConfig(isAuto=$isAuto, isManual=$isManual, defaultIsAuto=$defaultIsAuto, " +
            "defaultIsManual=$defaultIsManual, earlyPeriod=$earlyPeriod, manualOffers=$manualOffers, " +
            "autoOffers=$autoOffers)"
}
