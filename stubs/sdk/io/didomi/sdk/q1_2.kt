// Plain stand-in for the Didomi consent SDK, which is not served here (internal class, under the name the app uses): where the configuration is read.
package io.didomi.sdk

class q1_2 {
    private val configuration = e6_2()

    fun k(): e6_2 = configuration

    /** Whether legitimate interest is in use. */
    fun t(): Boolean = false

    /** Marks a vendor's storage disclosures as loaded; they are all known already. */
    fun h(vendor: Vendor) {
    }
}
