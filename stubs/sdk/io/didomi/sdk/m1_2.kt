// Plain stand-in for the Didomi consent SDK, which is not served here (internal class, under the name the app uses): the vendors and purposes; none is configured.
package io.didomi.sdk

class m1_2 {
    private val purposes = mutableMapOf<String, Purpose>()
    private val vendors = mutableSetOf<Vendor>()

    /** The purpose with an IAB id. */
    fun v(iabId: Int): Purpose? = purposes[iabId.toString()]

    fun t(ids: List<String>): List<Purpose> = ids.mapNotNull { purposes[it] }

    /** The vendors the user must be asked about. */
    fun j(): Set<Vendor> = vendors

    /** A vendor's essential purposes. */
    fun k(vendor: Vendor): List<Purpose> = emptyList()

    /** A vendor's legitimate-interest purposes. */
    fun s(vendor: Vendor): List<Purpose> = t(vendor.legIntPurposeIds)

    fun q(id: String): Purpose? = purposes[id]
}
