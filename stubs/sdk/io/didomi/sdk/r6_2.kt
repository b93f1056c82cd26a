// Plain stand-in for the Didomi consent SDK, which is not served here (internal class, under the name the app uses): the user's choices per vendor, kept in memory.
package io.didomi.sdk

class r6_2 {
    private val consentGiven = mutableSetOf<Vendor>()
    private val consentRefused = mutableSetOf<Vendor>()
    private val legIntGiven = mutableSetOf<Vendor>()
    private val legIntRefused = mutableSetOf<Vendor>()

    /** Vendors with consent given. */
    fun z(): MutableSet<Vendor> = consentGiven

    /** Vendors with consent refused. */
    fun l(): MutableSet<Vendor> = consentRefused

    /** Vendors with legitimate interest accepted. */
    fun D(): MutableSet<Vendor> = legIntGiven

    /** Vendors with legitimate interest objected to. */
    fun t(): MutableSet<Vendor> = legIntRefused

    /** Gives consent. */
    fun n(vendor: Vendor) {
        consentRefused.remove(vendor)
        consentGiven.add(vendor)
    }

    /** Refuses consent. */
    fun f(vendor: Vendor) {
        consentGiven.remove(vendor)
        consentRefused.add(vendor)
    }

    /** Leaves consent undecided. */
    fun v(vendor: Vendor) {
        consentGiven.remove(vendor)
        consentRefused.remove(vendor)
    }

    /** Accepts legitimate interest. */
    fun r(vendor: Vendor) {
        legIntRefused.remove(vendor)
        legIntGiven.add(vendor)
    }

    /** Objects to legitimate interest. */
    fun j(vendor: Vendor) {
        legIntGiven.remove(vendor)
        legIntRefused.add(vendor)
    }
}
