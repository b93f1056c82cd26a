/*
 * Drives a vendor consent preferences screen. It turns vendors from m1_2 into sorted lists, styled
 * names and localized texts built through ib_2. It records per-vendor choices by adding vendors to
 * or removing them from collections held by r6_2. It reports each user action to EventsRepository.
 * Consent states are the Int codes disagree, unknown and agree from the companion object. The
 * list, detail and device-storage views share them through the exposed MutableLiveData fields.
 */
package app.storage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

import events.EventsRepository

import io.didomi.sdk.Didomi
import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import io.didomi.sdk.a8_2
import io.didomi.sdk.apiEvents.a_2
import io.didomi.sdk.e6_2
import io.didomi.sdk.events.Event
import io.didomi.sdk.events.PreferencesClickAgreeToAllVendorsEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllVendorsEvent
import io.didomi.sdk.events.PreferencesClickVendorAgreeEvent
import io.didomi.sdk.events.PreferencesClickVendorDisagreeEvent
import io.didomi.sdk.h4_2
import io.didomi.sdk.h7_2
import io.didomi.sdk.ib_2
import io.didomi.sdk.ja_2
import io.didomi.sdk.l_2
import io.didomi.sdk.m1_2
import io.didomi.sdk.o8_2
import io.didomi.sdk.q1_2
import io.didomi.sdk.r6_2
import io.didomi.sdk.vb_2
import io.didomi.sdk.w8_2
import io.didomi.sdk.w9_2
import io.didomi.sdk.x2_2

import java.util.Locale

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Configuration values below are mostly read lazily, on first use, and then cached for the life of
 * this instance, so later changes in the repositories are not seen by them.
 */
@Singleton
open class VendorsViewModel @Inject constructor(
    private val apiEventsRepository: a_2,
    private val configurationRepository: q1_2,
    private val eventsRepository: EventsRepository,
    private val languagesHelper: ib_2,
    resourcesHelper: x2_2,
    private val userChoicesInfoProvider: r6_2,
    private val vendorRepository: m1_2
) : ViewModel() {


    /**
     * Cached label set; getPurposesDescription, getLegIntDescription and saveButtonText all read
     * from it.
     */
    private val labels by lazy { configurationRepository.k().d().b() }

    /**
     * Sorted once, on first access. requiredVendors and the count in getAllPartnersLabel both
     * reflect j() as it was at that moment.
     */
    private val sortedRequiredVendors by lazy {
        vendorRepository.j().sortedWith { lhs, rhs ->
            compareVendorNames(lhs, rhs)
        }
    }
    /**
     * True if at least one vendor from j() has a purpose. With leg-int disabled,
     * hasConsentPurposes is always true, so this reduces to j() being non-empty.
     */
    private val hasRequiredVendors by lazy {
        vendorRepository.j().any { hasAnyPurpose(it) }
    }

    /**
     * These holders are exposed below as MutableLiveData, so views can write to them as well as
     * observe them.
     */
    private val purposeStatus = MutableLiveData<Int>()
    private val selectedVendors = MutableLiveData<Vendor>()
    private val vendorSelectedStatus = MutableLiveData<Int>()
    private val deviceStorageComplete = MutableLiveData<Boolean>()
    /**
     * Renames the generated getter so it does not clash with the getVendorStrings() function
     * declared further down, which has the same JVM signature.
     */
    @get:JvmName("vendorStringsLazy")
    private val vendorStrings: e6_2.f_2 by lazy { configurationRepository.k().g() }
    /**
     * The lazy initializer captures the constructor parameter resourcesHelper, which is not kept
     * as a field.
     */
    val iabTagBackground: GradientDrawable by lazy { vb_2.a.d(resourcesHelper, vendorStrings) }
    /**
     * Set only for the duration of selectVendor; read through isUpdating().
     */
    private var updating = false

    /**
     * Read once from the Didomi singleton when this view model is constructed.
     */
    val logoResourceId = Didomi.getInstance().logoResourceId

    /**
     * Plain vendors get their name back unchanged. For IAB vendors, when IAB is enabled, the name
     * is followed by a space and the l_2.a string, and both are drawn as images.
     */
    fun buildVendorName(
        context: Context,
        vendor: Vendor,
        iabTagMargin: Bitmap,
        iabTagBitmap: Bitmap
    ): CharSequence {
        val vendorName = vendor.name
        var spannableVendorName: CharSequence = vendorName
        if (vendor.isIABVendor && isIabEnabled()) {
            spannableVendorName =
                SpannableString(vendorName + " " + context.resources.getString(l_2.a))
            // Replaces only the space character with the margin bitmap. With the name "Acme"
            // (length 4), this span covers [4, 5).
            spannableVendorName.setSpan(
                ImageSpan(context, iabTagMargin),
                vendorName.length,
                vendorName.length + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Covers the rest of the text after the space, so for "Acme" it runs from index 5 to
            // the end, and the tag text is drawn as iabTagBitmap.
            spannableVendorName.setSpan(
                ImageSpan(context, iabTagBitmap),
                vendorName.length + 1,
                spannableVendorName.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannableVendorName
    }

    /**
     * Returns agree when the vendor is in z() (or has no consent purposes) and is not in t() (or
     * has no leg-int purposes). Otherwise it returns disagree, unless a purpose type it has is
     * still unanswered. Example: a consent-only vendor found in neither z() nor l() yields
     * unknown, and one found in l() yields disagree.
     */
    fun getVendorConsentState(vendor: Vendor): Int {
        return if ((!userChoicesInfoProvider.z().contains(vendor) && hasConsentPurposes(vendor))
            || (userChoicesInfoProvider.t().contains(vendor) && hasLegIntPurposes(vendor))
        ) {
            if ((!userChoicesInfoProvider.l().contains(vendor) && hasConsentPurposes(vendor))
                || (!userChoicesInfoProvider.t().contains(vendor) && hasLegIntPurposes(vendor))
            ) unknown else disagree
        } else {
            agree
        }
    }

    /**
     * Returns a pair of heading and comma-style text. The result is null when no purpose id
     * resolves through q(), even if purposeIds is non-empty.
     */
    fun getPurposesLabels(vendor: Vendor): Array<String>? {
        val purposes = getPurposes(vendor)

        if (purposes.isEmpty()) {
            // no labels
            return null
        }

        val purposesLabel = getDataProcessingConsentLabel()
        val purposesValue = ja_2.a(languagesHelper, purposes)

        return arrayOf(purposesLabel, purposesValue)
    }

    /**
     * Returns null only when cookieMaxAgeSeconds is null and the vendor has no non-cookie access.
     * When it is null with non-cookie access, only the other-means text is returned.
     */
    fun getStorageDurationText(vendor: Vendor): String? {
        val params = hashMapOf<String, String>()
        params["{vendorName}"] = vendor.name
        // Despite its name, this holds the seconds value and is passed as-is to the humanizer.
        val days = vendor.cookieMaxAgeSeconds
        var textOtherMean: String? = null
        if (vendor.usesNonCookieAccess) {

            textOtherMean =
                languagesHelper.b("other_means_of_storage")
        }

        var storage: String = ""
        if (days == null) {
            return textOtherMean
        }

        // Zero and negative ages both fall to the browsing-session text. Only the
        // positive-duration sentence gets a trailing period.
        if (days > 0) {
            params["{humanizedStorageDuration}"] =
                h4_2.a.l(languagesHelper, days)
            storage = languagesHelper.f("vendor_storage_duration", o8_2.NONE, params) + "."
        } else {
            storage = languagesHelper.f("browsing_session_storage_duration", o8_2.NONE, params)
        }
        // Appends the other-means text after a space, for example "<duration text>. <other means
        // text>".
        textOtherMean?.let {
            storage = String.format("%s %s", storage, textOtherMean)
        }
        return storage
    }

    fun getEssentialPurposesText(vendor: Vendor): String {
        val purposes = vendorRepository.k(vendor)

        return ja_2.a(languagesHelper, purposes)
    }

    fun getAdditionalDataProcessingText(vendor: Vendor): String {
        val purposes = vendorRepository.s(vendor)

        return ja_2.a(languagesHelper, purposes)
    }

    fun getLegIntPurposesLabels(vendor: Vendor): Array<String>? {
        val legIntPurposes = getLegIntPurposes(vendor)

        if (legIntPurposes.isEmpty()) {
            // no labels
            return null
        }

        val purposesLabel = getLegIntLabel()
        val purposesValue = ja_2.a(languagesHelper, legIntPurposes)

        return arrayOf(purposesLabel, purposesValue)
    }

    fun setPurposeStatus(status: Int) {
        this.purposeStatus.setValue(status)
    }

    /**
     * Both LiveData updates use setValue, which notifies active observers synchronously, so
     * observers triggered here see isUpdating() return true.
     */
    fun selectVendor(selectedVendor: Vendor) {
        updating = true

        // Update the purpose status
        val purposeStatus =
            if (userChoicesInfoProvider.t().contains(selectedVendor)) {
                // The purpose status depends only on membership in t().
                disagree
            } else {
                agree
            }

        setPurposeStatus(purposeStatus)

        // Update the vendor status
        val status =
            when {
                // l() is checked before z(), so a vendor present in both reports disagree.
                userChoicesInfoProvider.l().contains(selectedVendor) -> disagree
                userChoicesInfoProvider.z().contains(selectedVendor) -> agree
                else -> unknown
            }
        setSelectedStatus(status)
        updating = false
    }

    /**
     * The count is every vendor from j(), including any without purposes.
     */
    fun getAllPartnersLabel(): String =
        languagesHelper.c("all_partners") + " (" + requiredVendors.size + ")"

    fun getSelectPartnersLabel(): String =
        languagesHelper.c("select_partners")

    fun getDeviceStorageLabel(): String =
        languagesHelper.c("device_storage")

    fun getConsentSummary(): String = w8_2.a(configurationRepository, languagesHelper)

    /**
     * The IAB policy link parameter is added only for the IAB key. Non-IAB texts get only name and
     * policy URL.
     */
    fun getVendorDisclaimer(vendor: Vendor): String {
        val iabEnabled = vendor.isIABVendor && isIabEnabled()
        val key = if (iabEnabled) "iab_vendor_disclaimer" else "non_iab_vendor_disclaimer"

        val params = hashMapOf<String, String>()
        params["{name}"] = vendor.name
        params["{policyUrl}"] = vendor.privacyPolicyUrl

        if (iabEnabled) {
            params["{IABPolicyUrl}"] = "https://iabeurope.eu/transparency-consent-framework/"
        }

        return languagesHelper.c(key, null, params)
    }

    fun getAdditionalDataProcessingLabel(): String =
        languagesHelper.c("additional_data_processing")

    fun getRequiredDataProcessingLabel(): String =
        languagesHelper.c("required_data_processing")

    fun getDataProcessingConsentLabel(): String =
        languagesHelper.c("data_processing_based_consent")

    fun getLegIntLabel(): String =
        languagesHelper.c("data_processing_based_legitimate_interest")

    /**
     * Null when the label set has no j() value.
     */
    fun getPurposesDescription(): Spanned? {
        return labels.j()?.let { purposesDescription ->
            a8_2.b(languagesHelper.d(purposesDescription))
        }
    }

    fun getLegIntDescription() =
        labels.h()?.let { legIntDescription ->
            a8_2.b(languagesHelper.d(legIntDescription))
        }

    // region Vendors
    val requiredVendors: List<Vendor>
        get() = sortedRequiredVendors

    /**
     * Null is treated as false, so this is false until updateVendorState has run.
     */
    val isDeviceStorageDisclosed: Boolean
        get() = deviceStorageComplete.value == true

    /**
     * Returns the mutable holder itself, not a copy of its value.
     */
    fun getSelectedVendors() = selectedVendors

    val selectedStatus: MutableLiveData<Int>
        get() = vendorSelectedStatus

    val deviceStorageStatus: MutableLiveData<Boolean>
        get() = deviceStorageComplete

    val purposeStatusLiveData: MutableLiveData<Int>
        get() = purposeStatus

    val saveButtonText: String
        get() = languagesHelper.e(labels.g(), "save_11a80ec3")

    fun onPreferencesDismissed() {
        apiEventsRepository.h()
    }

    fun onPreferencesSaved() {
        this.apiEventsRepository.i()
    }

    // EVENTS
    fun isAllVendorsConsented(): Boolean {
        // Returns false as soon as a vendor lacks consent in z() for consent purposes, or is in
        // t() for leg-int purposes. Since && binds before ||, each side is a separate test. An
        // empty vendor list returns true.
        for (vendor in requiredVendors) {
            if (hasConsentPurposes(vendor) && !userChoicesInfoProvider.z()
                    .contains(vendor) ||
                hasLegIntPurposes(vendor) && userChoicesInfoProvider.t().contains(vendor)
            ) {
                return false
            }
        }
        return true
    }

    fun isAllVendorsRejected(): Boolean {
        // Mirrors isAllVendorsConsented, with l() for consent and absence from t() for leg-int. An
        // empty list also returns true here, so both checks can be true at once.
        for (vendor in requiredVendors) {
            if (hasConsentPurposes(vendor) && !userChoicesInfoProvider.l()
                    .contains(vendor) ||
                hasLegIntPurposes(vendor) && !userChoicesInfoProvider.t().contains(vendor)
            ) {
                return false
            }
        }
        return true
    }

    /**
     * Only fires the tracking event and the save notification; it changes no stored choice.
     * Unknown or other values fire no event.
     */
    fun setAllVendorsConsent(consentStatus: Int) {
        when (consentStatus) {
            agree -> trackEvent(PreferencesClickAgreeToAllVendorsEvent())
            disagree -> trackEvent(PreferencesClickDisagreeToAllVendorsEvent())
        }
        onPreferencesSaved()
    }

    /**
     * Values other than the three codes do nothing. Unknown calls v() and tracks no event.
     */
    fun setVendorStatus(vendor: Vendor, consentStatus: Int) {
        when (consentStatus) {
            agree -> { // Agree
                addVendorConsent(vendor)
                trackEvent(PreferencesClickVendorAgreeEvent(vendor.id))
            }
            disagree -> { // Disagree
                removeVendorConsent(vendor)
                trackEvent(PreferencesClickVendorDisagreeEvent(vendor.id))
            }
            unknown -> // Unknown
                acceptVendorLegInt(vendor)
        }
    }

    /**
     * Only agree and disagree act here; unknown is ignored.
     */
    fun setVendorLegIntStatus(
        vendor: Vendor,
        consentStatus: Int
    ) {
        when (consentStatus) {
            agree -> { // Agree
                addVendorLegInt(vendor)
                trackEvent(PreferencesClickVendorAgreeEvent(vendor.id))
            }
            disagree -> {
                removeVendorLegInt(vendor)
                trackEvent(PreferencesClickVendorDisagreeEvent(vendor.id))
            }
        }
    }

    // MODELS
    private val legIntEnabled by lazy {
        configurationRepository.t()
    }

    /**
     * Cached from t() on first use, so consent and leg-int purpose checks keep the same answer for
     * this instance.
     */
    fun isLegIntEnabled() = legIntEnabled

    /**
     * Unlike isLegIntEnabled, this reads t() on every call. It is true only when that is true and
     * s(vendor) is non-empty.
     */
    fun hasRequiredDataProcessing(vendor: Vendor): Boolean {
        if (configurationRepository.t()) {
            val legIntPurposes = vendorRepository.s(vendor)
            if (legIntPurposes.isNotEmpty()) return true
        }
        return false
    }

    fun isUpdating() = updating

    // LEGINT
    fun hasConsentPurposes(vendor: Vendor): Boolean {
        // When leg-int is disabled, every vendor counts as having consent purposes, even with
        // empty purposeIds.
        return if (isLegIntEnabled()) {
            vendor.purposeIds.isNotEmpty()
        } else {
            true
        }
    }

    fun hasLegIntPurposes(vendor: Vendor): Boolean {
        return isLegIntEnabled() && vendor.legIntPurposeIds.isNotEmpty()
    }

    /**
     * Always true while leg-int is disabled.
     */
    fun hasAnyPurpose(vendor: Vendor): Boolean {
        return hasConsentPurposes(vendor) || hasLegIntPurposes(vendor)
    }

    /**
     * Each branch touches only the purpose types the vendor actually has, then tracks one event
     * per call.
     */
    fun setVendorConsent(vendor: Vendor, value: Int) {
        when (value) {
            agree -> { // Accept
                if (hasConsentPurposes(vendor)) {
                    addVendorConsent(vendor)
                }
                if (hasLegIntPurposes(vendor)) {
                    addVendorLegInt(vendor)
                }
                trackEvent(PreferencesClickVendorAgreeEvent(vendor.id))
            }
            disagree -> { // Reject
                if (hasConsentPurposes(vendor)) {
                    removeVendorConsent(vendor)
                }
                if (hasLegIntPurposes(vendor)) {
                    removeVendorLegInt(vendor)
                }
                trackEvent(PreferencesClickVendorDisagreeEvent(vendor.id))
            }
            unknown -> { // UNKNOWN
                // For unknown, a consent-purpose vendor gets v(), and a leg-int vendor gets r().
                val hasAddedPurpose = hasConsentPurposes(vendor)
                if (hasAddedPurpose) {
                    acceptVendorLegInt(vendor)
                }
                if (hasLegIntPurposes(vendor)) {
                    addVendorLegInt(vendor)
                    // The agree event is tracked only for leg-int-only vendors, so a vendor with
                    // both kinds tracks nothing in the unknown branch.
                    if (!hasAddedPurpose) {
                        trackEvent(PreferencesClickVendorAgreeEvent(vendor.id))
                    }
                }
            }
        }
    }

    fun resetVendorChoices(consentStatus: Int) {
        // Clear the lists first
        userChoicesInfoProvider.z().clear()
        // All four collections are emptied before refilling, so choices for vendors outside
        // requiredVendors are dropped too.
        userChoicesInfoProvider.l().clear()
        userChoicesInfoProvider.D().clear()
        userChoicesInfoProvider.t().clear()

        // Example with unknown: consent-purpose vendors land in neither z() nor l(), while leg-int
        // vendors still land in D().
        for (vendor in requiredVendors) {
            if (hasConsentPurposes(vendor)) {
                when (consentStatus) {
                    agree -> { // Agree
                        userChoicesInfoProvider.z().add(vendor)
                    }
                    disagree -> { // Disagree
                        userChoicesInfoProvider.l().add(vendor)
                    }
                }
            }
            if (hasLegIntPurposes(vendor)) {
                when (consentStatus) {
                    disagree -> { // Disagree
                        userChoicesInfoProvider.t().add(vendor)
                    }
                    else -> { // Agree
                        // Any value except disagree, including unknown, counts as accepting
                        // leg-int here.
                        userChoicesInfoProvider.D().add(vendor)
                    }
                }
            }
        }
    }

    // IAB TAG
    val iabTagMargin: Int by lazy { vb_2.a.k(vendorStrings) }

    val iabTagSize: Int by lazy { vb_2.a.e(vendorStrings) }

    val iabTagPadding: Int by lazy { vb_2.a.h(vendorStrings) }

    val iabTagEnabled: Boolean by lazy { vb_2.a.l(vendorStrings) }

    /**
     * Read once; controls IAB tagging in buildVendorName and the disclaimer key.
     */
    private val iabEnabled by lazy {
        h7_2.i(configurationRepository.k().a().m().d())
    }

    private val allowsCustomPurposes by lazy {
        configurationRepository.k().a().l()
    }

    private fun isIabEnabled() = iabEnabled

    fun hasCustomPurposes() = allowsCustomPurposes

    fun hasRequiredVendorsFlag() =
        hasRequiredVendors

    fun setSelectedStatus(status: Int) {
        vendorSelectedStatus.setValue(status)
    }

    /**
     * The device-storage flag is taken from the vendor's own disclosure field.
     */
    fun updateVendorState(vendor: Vendor) {
        selectedVendors.setValue(vendor)
        deviceStorageComplete.setValue(vendor.isDeviceStorageDisclosureComplete)
    }

    /**
     * The stored vendor is handed to the block given to w9_2.a().b, which runs
     * storeVendorAndNotify.
     */
    fun postVendorUpdate(vendor: Vendor) {
        w9_2.a().b {
            storeVendorAndNotify(vendor)
        }
    }

    /**
     * Ids that q() cannot resolve are silently dropped. Order follows purposeIds.
     */
    fun getPurposes(vendor: Vendor): List<Purpose> {
        return vendor.purposeIds
            .mapNotNull { getPurpose(it) }
    }

    private fun getPurpose(id: String): Purpose? = vendorRepository.q(id)

    fun getLegIntPurposes(vendor: Vendor): List<Purpose> {
        return vendor.legIntPurposeIds
            .mapNotNull { getPurpose(it) }
    }

    private fun storeVendorAndNotify(vendor: Vendor) {
        this.configurationRepository.h(vendor)
        // postValue may be called from any thread. It sets true whatever the vendor's own
        // disclosure flag is.
        deviceStorageStatus.postValue(true)
    }

    private fun addVendorConsent(vendor: Vendor) {
        userChoicesInfoProvider.n(vendor)
    }

    private fun removeVendorConsent(vendor: Vendor) {
        userChoicesInfoProvider.f(vendor)
    }

    private fun addVendorLegInt(vendor: Vendor) {
        userChoicesInfoProvider.r(vendor)
    }

    private fun acceptVendorLegInt(vendor: Vendor) {
        userChoicesInfoProvider.v(vendor)
    }

    private fun removeVendorLegInt(vendor: Vendor) {
        userChoicesInfoProvider.j(vendor)
    }

    /**
     * Case-insensitive, so "apple" sorts before "Banana".
     */
    private fun compareVendorNames(v1: Vendor, v2: Vendor): Int =
        v1.name.compareTo(v2.name, true)

    fun getVendorStrings() = vendorStrings

    fun getLocale(): Locale = languagesHelper.v()

    // ANALYTICS
    fun trackEvent(event: Event) {
        eventsRepository.triggerEvent(event)
    }

    // Consent status values
    private companion object {
        /**
         * Ordered so disagree < unknown < agree; these are the only codes the when branches above
         * match.
         */
        const val disagree = 0
        const val unknown = 1
        const val agree = 2
    }
}
