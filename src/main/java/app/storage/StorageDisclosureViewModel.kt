/*
 * Holds the state for browsing one vendor's device-storage disclosures and turns each disclosure
 * into localized text. setVendorDisclosures must run before any call that reads vendorName or
 * disclosures, because both are lateinit and reading them earlier throws. A selection is an index
 * plus the disclosure found there, and it moves by one step through selectNext and selectPrevious.
 * The formatters map a disclosure's type, max age and purposes to translated strings, and
 * subclasses may override the summary and purpose text. Colors and the background drawable are
 * computed once, on first request, from configuration that is itself loaded lazily.
 */
package app.storage

import android.graphics.drawable.GradientDrawable
import androidx.lifecycle.ViewModel
import io.didomi.sdk.Didomi
import io.didomi.sdk.Purpose
import io.didomi.sdk.e6_2
import io.didomi.sdk.h4_2
import io.didomi.sdk.ib_2
import io.didomi.sdk.ja_2
import io.didomi.sdk.m1_2
import io.didomi.sdk.models.DeviceStorageDisclosure
import io.didomi.sdk.models.DeviceStorageDisclosures
import io.didomi.sdk.q1_2
import io.didomi.sdk.vb_2
import io.didomi.sdk.w8_2
import io.didomi.sdk.x2_2
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
open class StorageDisclosureViewModel @Inject constructor(
    private val configurationRepository: q1_2,
    private val languagesHelper: ib_2,
    private val resourcesHelper: x2_2,
    private val vendorRepository: m1_2
) : ViewModel() {

    /**
     * Nothing here calls configurationRepository until one of the style getters is first used. The
     * three style lazies below all read this single cached value through getConfigValue.
     */
    private val configLazy = lazy { configurationRepository.k().g() }
    private val textColorLazy = lazy { vb_2.k(getConfigValue()) }
    private val backgroundLazy = lazy { vb_2.g(resourcesHelper, getConfigValue()) }
    private val strokeLazy = lazy { vb_2.j(getConfigValue()) }

    private lateinit var vendorName: String

    /**
     * This starts at 0 while selectedDisclosure is null, so hasSelection stays false until
     * selectDisclosure runs, even though the index already reads 0.
     */
    private var selectedIndex: Int = 0

    private lateinit var disclosures: DeviceStorageDisclosures

    private var selectedDisclosure: DeviceStorageDisclosure? = null

    /**
     * This value is read from the Didomi singleton once, when the view model is constructed.
     */
    private val logoResourceId: Int = Didomi.getInstance().getLogoResourceId()

    /**
     * getOrNull returns null for a negative index, for an index at or past the end, and when the
     * list itself is null.
     */
    fun getDisclosureAt(index: Int): DeviceStorageDisclosure? =
        getDisclosures()?.getOrNull(index)

    /**
     * The base summary joins the domain (when non-empty) and the humanized max age (when above 0)
     * with ", ". A disclosure with only a domain yields just that domain, and one with neither
     * yields "".
     */
    open fun buildSummary(disclosure: DeviceStorageDisclosure): String {
        val parts = arrayListOf<CharSequence?>()

        disclosure.getDomain()?.let { domain ->
            if (domain.isNotEmpty()) parts.add(domain)
        }

        disclosure.getMaxAgeSeconds()?.takeIf { it > 0 }?.let { seconds ->
            parts.add(h4_2.c(languagesHelper, seconds))
        }

        return parts.joinToString(", ")
    }

    fun hasSelection(): Boolean = selectedDisclosure != null

    /**
     * Fills the "{vendorName}" placeholder. Because it calls getVendorName, it throws if
     * setVendorDisclosures has not run.
     */
    fun getVendorsDataStorageTitle(): String =
        languagesHelper.b(
            "vendors_data_storage",
            replacements = mapOf("{vendorName}" to getVendorName())
        )

    /**
     * The selection is left unchanged here, so call selectDisclosure afterwards to point the index
     * and disclosure at the new list.
     */
    fun setVendorDisclosures(vendorName: String, disclosures: DeviceStorageDisclosures) {
        this.vendorName = vendorName
        this.disclosures = disclosures
    }

    fun getDomain(disclosure: DeviceStorageDisclosure): String? = disclosure.getDomain()

    fun getDisclosureCount(): Int = getDisclosures()?.size ?: 0

    fun getDomainLabel(): String = languagesHelper.b("domain")

    fun getExpirationLabel(): String = languagesHelper.b("expiration")

    fun getIdentifier(disclosure: DeviceStorageDisclosure): String? = disclosure.getIdentifier()

    /**
     * Each IAB id is looked up on its own through vendorRepository.v, and ids that return null are
     * dropped. The Didomi ids go to vendorRepository.t as one list. The result lists IAB purposes
     * first, then Didomi ones, with no de-duplication.
     */
    protected fun resolvePurposes(disclosure: DeviceStorageDisclosure): List<Purpose> {
        val iabIds = disclosure.getPurposes()
        val purposesFromIab = iabIds?.mapNotNull { vendorRepository.v(it) } ?: emptyList()
        val purposesFromDidomi = disclosure.getDidomiPurposes()
            ?.let { vendorRepository.t(it.toList()) } ?: emptyList()
        return purposesFromIab + purposesFromDidomi
    }

    open fun formatPurposes(disclosure: DeviceStorageDisclosure): String =
        ja_2.a(languagesHelper, resolvePurposes(disclosure))

    /**
     * Returns null when the max age is absent or not positive. Otherwise the humanized duration is
     * inserted into the "period_after_data_is_stored" text under "{humanizedStorageDuration}".
     */
    fun formatExpiration(disclosure: DeviceStorageDisclosure): String? =
        disclosure.getMaxAgeSeconds()
            ?.takeIf { it > 0 }
            ?.let { duration ->
                languagesHelper.b(
                    "period_after_data_is_stored",
                    replacements = mapOf(
                        "{humanizedStorageDuration}" to h4_2.l(languagesHelper, duration)
                    )
                )
            }

    /**
     * Only "cookie", "app" and "web" map to a translation key. Any other type, including null,
     * returns null so callers leave the type out.
     */
    fun formatType(disclosure: DeviceStorageDisclosure): String? {
        val key = when (disclosure.getType()) {
            "cookie" -> "cookie_storage"
            "app" -> "app_storage"
            "web" -> "web_storage"
            else -> null
        }
        return key?.let { languagesHelper.b(it) }
    }

    private fun getConfigValue(): e6_2.f_2 = configLazy.value

    fun getUsedForPurposesLabel(): String = languagesHelper.b("used_for_purposes")
    fun getBackgroundDrawable(): GradientDrawable = backgroundLazy.value
    fun getStrokeColor(): Int = strokeLazy.value
    fun getSelectedDisclosure(): DeviceStorageDisclosure? = selectedDisclosure
    fun getSelectedIndex(): Int = selectedIndex
    fun getTextColor(): Int = textColorLazy.value
    fun getPolicyLabel(): String = w8_2.a(configurationRepository, languagesHelper)
    fun getTypeLabel(): String = languagesHelper.b("type")
    fun getVendorName(): String = vendorName
    /**
     * Reads the lateinit disclosures, so this throws if called before setVendorDisclosures.
     */
    fun getDisclosures(): List<DeviceStorageDisclosure>? = disclosures.getDisclosures()
    fun getLogoResourceId(): Int = logoResourceId
    fun getNameLabel(): String = languagesHelper.b("name")
    fun getNextStorageLabel(): String = languagesHelper.b("next_storage")
    fun getPreviousStorageLabel(): String = languagesHelper.b("previous_storage")
    /**
     * The index is stored even when it is out of range, and then selectedDisclosure becomes null.
     * With three disclosures and index 2, selectNext sets index 3 and hasSelection turns false.
     * selectPrevious from 0 gives index -1 in the same way.
     */
    fun selectDisclosure(index: Int) {
        selectedDisclosure = getDisclosureAt(index)
        selectedIndex = index
    }
    fun selectNext() {
        selectDisclosure(selectedIndex + 1)
    }
    fun selectPrevious() {
        selectDisclosure(selectedIndex - 1)
    }
}
