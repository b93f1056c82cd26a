/*
 * Turns a remote contract into the app's Contract2, copying its plain fields and building the
 * Features settings from the contract's feature list. Inactive features are filtered out first.
 * Each setting is then read by key through private List<Feature> extensions that all go through
 * findFeatureValue, so the first active feature with a matching name supplies every value. The
 * readers fall back rather than throw: a missing key or an unparsable value gives null, an empty
 * collection or the default given at the call site. Aliases and contract languages are mapped
 * element by element with the public single-item mappers.
 */
package app.mapper

import android.util.Log
import app.config2.DocumentType
import app.config2.PaymentType
import app.config2.Version
import app.features.Contract2
import app.features.ContractAlias
import app.features.ContractLanguage2
import app.features.Distances
import app.features.Features
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.contract.Alias
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.contract.Contract
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.contract.ContractLanguage
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.contract.Feature
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object ContractMapper {

    fun mapContract(remote: Contract): Contract2 {
        return Contract2(
            id = remote.id,
            name = remote.name,
            commercialName = remote.commercialName,
            language = remote.language,
            kiwiName = remote.kiwiName,
            currency = remote.currency,
            timezone = remote.timezone,
            url = remote.url,
            createdAt = remote.createdAt,
            updatedAt = remote.updatedAt,
            aliases = remote.aliases.mapAliases(),
            contractLanguages = remote.contractLanguages.mapContractLanguages(),
            location = remote.geoPosition?.let(StationMapper::mapLocation),
            settings = with(remote) {
                // Only active features are taken into account
                val features = features.filter { feature -> feature.active }
                // Names go to PaymentType.valueOf, which matches enum names exactly; for a value
                // of ["CB","XYZ"] the unknown element is dropped, giving [CB], so isCBEnabled is
                // true and isADPEnabled is false.
                val paymentMethods = features.parseStringList("available.payment.methods", PaymentType::valueOf)

                // Defaults come in two ways: getBooleanFeature takes its default as an argument,
                // while findInteger results use ?:, so 50, 600, 5 and 5_000_000 apply both when
                // the key is absent and when its value is not an integer. isBookingActivated only
                // checks that the key is present, so a non-numeric duration still turns booking on
                // while bookingDuration falls back to 600.
                Features(
                    hasElectricalBikes = features.getBooleanFeature("bike.electrical.enabled", false),
                    hasElectricalBikesWithRemovableBattery = features.getBooleanFeature("bike.electrical.removable.battery.enabled", false),
                    hasMechanicalBikes = features.getBooleanFeature("bike.mechanical.enabled", false),
                    hasChangeSupportFeature = features.getBooleanFeature("front.changebadge.show", false),
                    hasCrcMail = features.getBooleanFeature("request.CRCemail.enable", false),
                    crcTel1 = features.getFeature("crc.phone"),
                    crcTel2 = features.getFeature("crc.phone2"),
                    crcDeafTel = features.getFeature("crc.phone.deaf"),
                    crcEmail = features.getFeature("crc.mail"),
                    crcMailMaxAttachments = features.findInteger("crc.mail.maxattachments") ?: 5,
                    crcMailAttachmentMaxSize = features.findInteger("crc.mail.maxsize") ?: 5_000_000,
                    crcTimetable = features.parseStringMap("crc.timetable"),
                    facebookUrl = features.getFeature("social.facebook"),
                    twitterUrl = features.getFeature("social.twitter"),
                    instagramUrl = features.getFeature("social.instagram"),
                    maxLengthAddress = features.findInteger("max.length.address"),
                    isRewardsEnabled = features.getBooleanFeature("rewards.activated", false),
                    isNewsEnabled = features.getBooleanFeature("news.activated.onmobile", false),
                    crcDeafUrl = features.getFeature("crc.deaf.url"),
                    crcMailingAddress = features.getFeature("crc.mailing.address"),
                    isDisplayMigration = features.getBooleanFeature("display.cta.migration", false),
                    isCBEnabled = PaymentType.CB in paymentMethods,
                    isADPEnabled = PaymentType.ADP in paymentMethods,
                    isStopMinuteEnabled = features.getBooleanFeature("trips.stopminute.activated", false),
                    hasClientService = features.getBooleanFeature("clientService.enabled", false),
                    isParkEnabled = features.getBooleanFeature("parking.enable", false),
                    isOverflowEnabled = features.getBooleanFeature("overflow.enabled", false),
                    isDashboardEnabled = features.getBooleanFeature("dashboard.enabled", false),
                    isTemporaryTicketPrintingEnabled = features.getBooleanFeature("print.temporary.badge.enable", false),
                    isItineraryEnabled = features.getBooleanFeature("itinerary.enabled", false),
                    isStationsPaymentEnabled = features.getBooleanFeature("stations.payment.enable", false),
                    hasCAB = features.getBooleanFeature("cab.enabled", false),
                    isBookingActivated = features.hasFeature("bike.booking.duration"),
                    distances = Distances(
                        parking = features.findInteger("parking.open.distance") ?: 50,
                        release = features.findInteger("bike.release.distance") ?: 50
                    ),
                    bookingDuration = features.findInteger("bike.booking.duration") ?: 600,
                    altLanguages = features.parseStringList("contract.alt_languages") {
                        // Each alternate locale gets its own hashCode as id and the remote
                        // contract's name, or an empty string when that name is null;
                        // defaultLanguage is always false here.
                        ContractLanguage2(it.hashCode(), contract = name ?: "", locale = it, defaultLanguage = false)
                    },
                    isGenderOtherEnabled = features.getBooleanFeature("gender.other.enabled", false),
                    isStationsSubscribeEnabled = features.getBooleanFeature("stations.subscribe.enabled", true),
                    isOptinCommunicationPartnerHidden = features.getBooleanFeature("optin.communication.partner.hidden", false),
                    isOptInPartnerDefaultEnabled = features.getBooleanFeature("optin.communication.partner.default", true),
                    isOptInSystemDefaultEnabled = features.getBooleanFeature("optin.communication.vls.default", true),
                    hasUrbanaCard = name == "ljubljana",
                    hasBankingStations = features.getBooleanFeature("emoney.stations.enabled", false),
                    personalIdentifierType = features.getConvertedFeature("account.personal.identifier.type", DocumentType::valueOf),
                    cityWebsiteUrl = features.getFeature("city.website.url"),
                    appAndroidVersionMin = features.getConvertedFeature("app_android.version.min", Version.Companion::parse),
                    overflowRestitutionThreshold = features.findInteger("station.overflow.restitutionthreshold") ?: 0,
                    isCargoEnabled = features.getBooleanFeature("cargo.enable", false),
                    crcChat = features.getFeature("crc.chat"),
                    isStationEventsEnabled = features.getBooleanFeature("station.events.enabled", false)
                )
            }
        )
    }

    fun mapAlias(remote: Alias): ContractAlias {
        return ContractAlias(
            name = remote.name,
            context = remote.context
        )
    }

    fun mapContractLanguage(remote: ContractLanguage): ContractLanguage2 {
        return ContractLanguage2(
            id = remote.id,
            contract = remote.contract,
            locale = remote.locale,
            defaultLanguage = remote.defaultLanguage
        )
    }

    /**
     * Returns the value of the first feature whose name equals key exactly; later duplicates are
     * ignored, and a missing feature, parameter or value all give null.
     */
    private fun List<Feature>.findFeatureValue(
        key: String
    ): String? {
        return this.firstOrNull {
            it.name == key
        }
            ?.parameter
            ?.value
    }

    // Elements that fail to convert are skipped; an invalid array yields an empty list
    private fun <T> List<Feature>.parseStringList(
        key: String,
        converter: (String) -> T
    ): List<T> {
        val result = mutableListOf<T>()

        // When the key is missing, the empty list is returned without logging.
        findFeatureValue(key)?.let { value ->
            try {
                // JSON that is not an array, such as a bare string, makes this constructor throw
                // JSONException, caught below.
                val array = JSONArray(value)

                for (index in 0 until array.length()) {
                    try {
                        // A failure from array.getString is caught by this inner try as well, so
                        // one bad element is logged and the loop moves on to the next index.
                        result += converter.invoke(array.getString(index))
                    } catch (e: Exception) {
                        Log.e("ContractsMapper", "Skipping string array element: ${e.message}")
                    }
                }
            } catch (e: JSONException) {
                Log.e("ContractsMapper", "Skipping string array: ${e.message}")
            }
        }

        return result
    }

    /**
     * Reads a JSON object of string values keyed by name; a missing key or invalid JSON gives an
     * empty map, and entries stored before a failing getString stay in the result.
     */
    private fun List<Feature>.parseStringMap(
        key: String
    ): Map<String, String> {
        val result = hashMapOf<String, String>()

        findFeatureValue(key)?.let { value ->
            try {
                val map = JSONObject(value)

                for (index in map.keys()) {
                    result[index] = map.getString(index)
                }
            } catch (e: JSONException) {
                Log.e("ContractsMapper", "Skipping string map element: ${e.message}")
            }
        }

        return result
    }

    /**
     * Uses Kotlin's String.toBoolean, which is true only for "true" in any letter case; a present
     * value such as "1" or "yes" gives false, and the default applies only when the key is absent.
     */
    private fun List<Feature>.getBooleanFeature(
        key: String,
        defaultValue: Boolean
    ): Boolean {
        return findFeatureValue(key)
            ?.toBoolean()
            ?: defaultValue
    }

    private fun List<Feature>.getFeature(
        key: String
    ): String? {
        return findFeatureValue(key)
    }

    /**
     * toIntOrNull returns null for non-numeric or out-of-range text, e.g. "5MB" or "3000000000",
     * so the caller's ?: default applies.
     */
    private fun List<Feature>.findInteger(
        key: String
    ): Int? {
        return findFeatureValue(key)
            ?.toIntOrNull()
    }

    private fun List<Feature>.hasFeature(
        key: String
    ): Boolean {
        return findFeatureValue(key) != null
    }

    /**
     * Any exception thrown by the converter, such as valueOf on an unknown DocumentType name, is
     * swallowed and gives null, the same result as a missing key.
     */
    private fun <T> List<Feature>.getConvertedFeature(
        key: String,
        converter: (String) -> T
    ): T? {
        return findFeatureValue(key)
            ?.let { value ->
                try {
                    converter.invoke(value)
                } catch (e: Exception) {
                    null
                }
            }
    }

    /**
     * These refer to the public single-item mappers, so list elements map exactly as a direct call
     * would.
     */
    private fun List<Alias>.mapAliases() = map(::mapAlias)
    private fun List<ContractLanguage>.mapContractLanguages() = map(::mapContractLanguage)


}
