/*
 * Extends StorageDisclosureViewModel for a detailed view of a single disclosure. It adds a title
 * built from the current selection and replaces two formatters. The purpose list becomes a sorted,
 * comma-joined string. The summary becomes labelled lines. It reads all selection and vendor state
 * from the parent, so the parent's setVendorDisclosures and selectDisclosure calls still govern
 * what it shows.
 */
package app.storage

import io.didomi.sdk.ib_2
import io.didomi.sdk.ja_2
import io.didomi.sdk.m1_2
import io.didomi.sdk.models.DeviceStorageDisclosure
import io.didomi.sdk.o8_2
import io.didomi.sdk.q1_2
import io.didomi.sdk.x2_2
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DetailedStorageDisclosureViewModel @Inject constructor(
    configurationRepository: q1_2,
    private val languagesHelper: ib_2,
    resourcesHelper: x2_2,
    vendorRepository: m1_2
) : StorageDisclosureViewModel(
    configurationRepository,
    languagesHelper,
    resourcesHelper,
    vendorRepository
) {

    /**
     * Prefixes the label for "device_storage" (requested in o8_2.UPPER_CASE) to the identifier of
     * whatever the parent currently has selected.
     */
    fun getDeviceStorageTitle(): String {
        val deviceStorageLabel = languagesHelper.c(
            "device_storage",
            o8_2.UPPER_CASE
        )
        return "$deviceStorageLabel: ${getSelectedDisclosure()?.getIdentifier()}"
    }

    /**
     * Each resolved purpose's translation key goes through languagesHelper.c, and the results are
     * sorted in natural String order before joining. For example, "Measure" and "Ads" become "Ads,
     * Measure". With no purposes the result is "", which buildSummary then omits.
     */
    override fun formatPurposes(disclosure: DeviceStorageDisclosure): String =
        resolvePurposes(disclosure)
            .map { languagesHelper.c(it.getTranslationKeyForName()) }
            .sorted()
            .joinToString(", ")

    /**
     * Builds "label: value" entries in a fixed order: name, type, domain, expiration, purposes. An
     * entry is skipped when its value is null or empty, and the list goes to ja_2.e.
     */
    override fun buildSummary(disclosure: DeviceStorageDisclosure): String {
        val parts = mutableListOf<String>()

        disclosure.getIdentifier()?.takeIf { it.isNotEmpty() }?.let {
            parts.add("${languagesHelper.b("name")}: $it")
        }

        formatType(disclosure)?.takeIf { it.isNotEmpty() }?.let {
            parts.add("${languagesHelper.b("type")}: $it")
        }

        disclosure.getDomain()?.takeIf { it.isNotEmpty() }?.let {
            parts.add("${languagesHelper.b("domain")}: $it")
        }

        // Only a null check here, because formatExpiration returns null when the max age is
        // missing or not positive.
        formatExpiration(disclosure)?.let {
            parts.add("${languagesHelper.b("expiration")}: $it")
        }

        formatPurposes(disclosure).takeIf { it.isNotEmpty() }?.let {
            parts.add("${languagesHelper.b("used_for_purposes")}: $it")
        }

        return ja_2.e(parts)
    }
}
