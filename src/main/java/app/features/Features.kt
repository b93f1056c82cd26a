/*
 * Describes one deployment's feature switches, customer-contact details and numeric limits as a
 * single immutable value, and supplies a fallback instance with everything switched off. Callers
 * can read the fields directly. Because it is a data class, variants come from calling copy on the
 * default and changing only the fields they need. Two instances compare equal when every field
 * matches, including the nested distances, languages and timetable.
 */
package app.features

import app.config2.DocumentType
import app.config2.Version

/**
 * No constructor parameter has a default value, so every field must be passed at each
 * construction. Any new parameter must also be added to the default instance below, or it stops
 * compiling. A nullable field means the value may be absent, and callers must handle null.
 * Non-null numbers and collections always carry a value instead.
 */
data class Features(

    val hasElectricalBikes: Boolean,

    val hasElectricalBikesWithRemovableBattery: Boolean,

    val hasMechanicalBikes: Boolean,

    val hasChangeSupportFeature: Boolean,

    val hasCrcMail: Boolean,

    val crcTel1: String?,

    val crcTel2: String?,

    val crcDeafTel: String?,

    val crcMailMaxAttachments: Int,

    val crcMailAttachmentMaxSize: Int,

    val crcEmail: String?,

    val crcTimetable: Map<String, String>,

    val facebookUrl: String?,

    val twitterUrl: String?,

    val instagramUrl: String?,

    val maxLengthAddress: Int?,

    val isRewardsEnabled: Boolean,

    val isNewsEnabled: Boolean,

    val crcDeafUrl: String?,

    val crcMailingAddress: String?,

    val isDisplayMigration: Boolean,

    val isCBEnabled: Boolean,

    val isADPEnabled: Boolean,

    val isStopMinuteEnabled: Boolean,

    val hasClientService: Boolean,

    val isParkEnabled: Boolean,

    val isOverflowEnabled: Boolean,

    val isDashboardEnabled: Boolean,

    val isTemporaryTicketPrintingEnabled: Boolean,

    val isItineraryEnabled: Boolean,

    val isStationsPaymentEnabled: Boolean,

    val hasCAB: Boolean,

    val isBookingActivated: Boolean,

    val distances: Distances,

    val bookingDuration: Int,

    val altLanguages: List<ContractLanguage2>,

    val isGenderOtherEnabled: Boolean,

    val isStationsSubscribeEnabled: Boolean,

    val isOptinCommunicationPartnerHidden: Boolean,

    val isOptInPartnerDefaultEnabled: Boolean,

    val isOptInSystemDefaultEnabled: Boolean,

    val hasUrbanaCard: Boolean,

    val hasBankingStations: Boolean,

    val personalIdentifierType: DocumentType?,

    val cityWebsiteUrl: String?,

    val appAndroidVersionMin: Version?,

    val overflowRestitutionThreshold: Int,

    val isCargoEnabled: Boolean,

    val crcChat: String?,

    val isStationEventsEnabled: Boolean,

    ) {

    // Holds one shared fallback instance, created once when the companion is first used.
    companion object {

        /**
         * JvmStatic lets Java code call Features.getDefault() without going through Companion.
         * Every Boolean is false, every nullable field is null and the map and list are empty. The
         * only non-empty values are these: crcMailMaxAttachments 5, crcMailAttachmentMaxSize
         * 5_000_000, parking and release distances 50 each, bookingDuration 600 and
         * overflowRestitutionThreshold 0.
         */
        @JvmStatic
        val default = Features(
            hasElectricalBikes = false,
            hasElectricalBikesWithRemovableBattery = false,
            hasMechanicalBikes = false,
            hasChangeSupportFeature = false,
            hasCrcMail = false,
            crcTel1 = null,
            crcTel2 = null,
            crcDeafTel = null,
            crcMailMaxAttachments = 5,
            crcMailAttachmentMaxSize = 5_000_000,
            crcEmail = null,
            crcTimetable = emptyMap(),
            facebookUrl = null,
            twitterUrl = null,
            instagramUrl = null,
            maxLengthAddress = null,
            isRewardsEnabled = false,
            isNewsEnabled = false,
            crcDeafUrl = null,
            crcMailingAddress = null,
            isDisplayMigration = false,
            isCBEnabled = false,
            isADPEnabled = false,
            isStopMinuteEnabled = false,
            hasClientService = false,
            isParkEnabled = false,
            isOverflowEnabled = false,
            isDashboardEnabled = false,
            isTemporaryTicketPrintingEnabled = false,
            isItineraryEnabled = false,
            isStationsPaymentEnabled = false,
            hasCAB = false,
            isBookingActivated = false,
            distances = Distances(
                parking = 50,
                release = 50
            ),
            bookingDuration = 600,
            altLanguages = emptyList(),
            isGenderOtherEnabled = false,
            isStationsSubscribeEnabled = false,
            isOptinCommunicationPartnerHidden = false,
            isOptInPartnerDefaultEnabled = false,
            isOptInSystemDefaultEnabled = false,
            hasUrbanaCard = false,
            hasBankingStations = false,
            personalIdentifierType = null,
            cityWebsiteUrl = null,
            appAndroidVersionMin = null,
            overflowRestitutionThreshold = 0,
            isCargoEnabled = false,
            crcChat = null,
            isStationEventsEnabled = false
        )
    }
}
