// Plain stand-in for the Didomi consent SDK, which is not served here (internal class, under the name the app uses): the model of the vendor details screen.
package io.didomi.sdk

import androidx.lifecycle.MutableLiveData
import io.didomi.sdk.vendors.VendorLegalType

class wc_2(private val languages: ib_2, private val vendorRepository: m1_2) {
    private val selectedVendor = MutableLiveData<Vendor>()

    fun k0(): MutableLiveData<Vendor> = selectedVendor

    /** The title's second line: the legal basis. */
    fun R0(legalType: VendorLegalType): String =
        languages.c(if (legalType == VendorLegalType.CONSENT) "consent" else "legitimate_interest")

    /** The body: the selected vendor's purposes for that legal basis. */
    fun N0(legalType: VendorLegalType): String {
        val vendor = selectedVendor.value ?: return ""
        val ids = if (legalType == VendorLegalType.CONSENT) vendor.purposeIds else vendor.legIntPurposeIds
        return ja_2.a(languages, vendorRepository.t(ids))
    }
}
