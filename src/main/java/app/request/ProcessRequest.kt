/*
 * Describes a process request as a type, a map of named parameters and optional supplements,
 * assembled through Builder. Each Builder setter passes through putIfPresent, which stores a value
 * under a fixed key only when it is non-null and, for text, not blank, then returns the same
 * builder so calls chain. Several identifiers are stored as strings carrying a format prefix
 * before their value, while other values keep their own type. build(type) then hands the
 * accumulated map and supplements to the private constructor.
 */
package app.request

import app.choice.ChoiceKind
import app.config2.Channel
import app.config2.PlaceType
import app.config2.UserRole
import app.offer.Badge2
import payment.Address2
import app.account3.Location2
import supplement.SupplementParam2
import java.util.Date
import java.util.UUID

/**
 * Une requête de demande d'un traitement de type [type].
 * On peut fournir des [supplements] ou pas.
 */
class ProcessRequest private constructor(
        val type: ProcessType,
        val parameters: Map<String, Any?>,
        val supplements: List<SupplementParam2>?
) {


    /**
     * Les traitements possibles.
     */
    enum class ProcessType {

        ACCOUNT_UNSUBSCRIBE,

        /**
         * Enregistrement de la carte bancaire.
         */
        REGISTER_CB,

        /**
         * Souscription à un abonnement à court terme.
         */
        SHORT_TERM_SUBSCRIPTION_V2,

        /**
         * Abonnement à long terme.
         */
        LONG_TERM_SUBSCRIPTION_V2,

        /**
         * Souscription à un ADP.
         */
        ADP_SUBSCRIPTION,

        /**
         * Réabonnement manuel.
         */
        MANUAL_RESUBSCRIPTION_V2,

        CHANGE_BADGE,

        STATION_SUBSCRIPTION,

        /**
         * Déclaration de panne.
         */
        CREATE_BIKE_DEFECT,

        INVOICE_TRANSACTION,

        /**
         * Achat de batterie.
         */
        BATTERY_SUBSCRIPTION,

        /**
         * Souscription à l'auto-partage.
         */
        CREATE_CAB,

        PARKING_SUBSCRIPTION,

        VLD_SUBSCRIPTION,

        PARKING_RESUBSCRIPTION

    }



    /**
     * Un builder pour faciliter la création de payloads de paramètres et supplements.
     * A appele via `build()`.
     */
    class Builder(private val maps: HashMap<String, Any?> = HashMap()) {

        private fun putIfPresent(key: String, value: Any?): Builder {
            // Text is kept only when not blank and any other value only when not null, so "" and "
            // " are dropped while false, 0 or an empty list are stored; a key set twice keeps the
            // last value.
            if (value is CharSequence && !value.isBlank() || value !is CharSequence && value != null)
                this.maps[key] = value
            return this
        }


        /**
         * Each address part is checked on its own, so a blank city leaves out "city" while
         * "address" and "zipcode" may still be set; the street goes under the "address" key.
         */
        fun address(address: Address2) = putIfPresent("address", address.street)
                .putIfPresent("city", address.city)
                .putIfPresent("zipcode", address.zipCode)

        /**
         * The prefixed account id is never blank, so it is always stored.
         */
        fun bikeDefectUserType(type: UserRole, accountId: UUID) = putIfPresent("bikeDefectUserType", type.name)
                .putIfPresent("accountId", "<[Format : java.util.UUID]>$accountId")

        fun location(location: Location2) = putIfPresent("latitude", location.latitude)
                .putIfPresent("longitude", location.longitude)

        fun optInPartner(optIn: Boolean) = putIfPresent("optInPartner", optIn)
        fun optInSystem(optIn: Boolean) = putIfPresent("optInSystem", optIn)
        /**
         * The list is stored as given, so an empty list still sets the key.
         */
        fun optionIds(optionIds: List<Long>) = putIfPresent("optionIds", optionIds)
        fun originAppCode(code: String) = putIfPresent("originAppCode", code)
        fun orphan(orphan: Boolean) = putIfPresent("orphan", orphan)
        fun parkingId(parkId: UUID) = putIfPresent("parkingId", "<[Format : java.util.UUID]>$parkId")
        fun platform(platform: Channel) = putIfPresent("platform", platform.name)
        fun precision(precision : String?) = putIfPresent("precision", precision)
        fun promocode(promoCode : String?) = putIfPresent("promocode", promoCode)
        /**
         * Ids are joined with ", " and an empty list gives "", which putIfPresent drops.
         */
        fun proofIds(proofIds: List<UUID>) = putIfPresent("proofIds", proofIds.joinToString())
        /**
         * The date is stored as epoch milliseconds after the prefix, e.g. time 1000 gives
         * "<[Format : java.util.Date]>1000".
         */
        fun startDate(startDate: Date) = putIfPresent("startDate", "<[Format : java.util.Date]>${startDate.time}")
        fun subscriptionId(subscriptionId: UUID) = putIfPresent("subscriptionId", "<[Format : java.util.UUID]>$subscriptionId")


        /**
         * Fournit le(s) [supplements] d'une requête.
         */
        private var supplements: List<SupplementParam2>? = null

        /**
         * Supplements are kept outside the map, a second call replaces the first, and they take no
         * part in equals or hashCode.
         */
        fun setSupplements(supplements: List<SupplementParam2>): Builder {
            this.supplements = supplements
            return this
        }

        fun tacitResubscription(tacitResubscription: Boolean) = putIfPresent("tacitResubscription", tacitResubscription)
        /**
         * Unlike the other UUID setters, the id is stored as the UUID itself, without a format
         * prefix.
         */
        fun transactionId(id: UUID) = putIfPresent("transactionId", id)


        /**
         * The amount is multiplied by 100 and rounded before the Int conversion, e.g. 12.345 gives
         * 1234.5, rounded to 1235.
         */
        fun amount(amount: Double) = putIfPresent("amount", Math.round(amount * 100).toInt())
        fun badgeDisplayRef(badgeDisplayRef: String) = putIfPresent("badgeDisplayRef", badgeDisplayRef)
        fun badgeId(badgeId: Long) = putIfPresent("badgeId", "<[Format : java.lang.Long]>$badgeId")
        fun badgeType(badgeType: Badge2.BadgeType) = putIfPresent("badgeType", badgeType.name)
        fun bikeNumber(number: Long) = putIfPresent("bikeNumber", "<[Format : java.lang.Long]>$number")
        fun browserColorDepth(browserColorDepth: Int) = putIfPresent("browserColorDepth", browserColorDepth)
        fun browserJavaEnabled(browserJavaEnabled: Boolean) = putIfPresent("browserJavaEnabled", browserJavaEnabled)
        fun browserScreenHeight(browserScreenHeight: Int) = putIfPresent("browserScreenHeight", browserScreenHeight)
        fun browserScreenWidth(browserScreenWidth: Int) = putIfPresent("browserScreenWidth", browserScreenWidth)
        fun browserTimeZone(browserTimeZone: Int) = putIfPresent("browserTimeZone", browserTimeZone)


        /**
         * The request receives this builder's own map, so setters called after build also change
         * that request's parameters.
         */
        fun build(type: ProcessType) = ProcessRequest(type, maps, supplements)
        fun cgauVersion(version: String) = putIfPresent("cgauVersion", version)
        fun contract(contract: String) = putIfPresent("contract", contract)
        fun creditMotif(motif: String) = putIfPresent("creditMotif", motif)
        fun bikeDefectComment(comment: String) = putIfPresent("bikeDefectComment", comment)
        fun bikeDefectDeclaredBlocked(blocking: Boolean) = putIfPresent("bikeDefectDeclaredBlocked", blocking)

        fun bikeDefectDomain(defectDomain: PlaceType) = putIfPresent("bikeDefectDomain", defectDomain.name)

        fun bikeDefectIsClosed(isClosed: Boolean) = putIfPresent("bikeDefectIsClosed", isClosed)
        fun bikeDefectTypeId(defectTypeId: UUID) = putIfPresent("bikeDefectTypeId", "<[Format : java.util.UUID]>$defectTypeId")
        fun deliveryShopId(deliveryShopId: UUID) = putIfPresent("deliveryShopId", "<[Format : java.util.UUID]>$deliveryShopId")
        fun isLockedByPrivateAntiTheft(hasAntiTheft: Boolean) = putIfPresent("isLockedByPrivateAntiTheft",hasAntiTheft)
        fun localisationCode(localisationCode: ChoiceKind) = putIfPresent("localisationCode",localisationCode.name)
        fun offerId(offerId: Long) = putIfPresent("offerId", "<[Format : java.lang.Long]>$offerId")


        /**
         * Builders are equals if their maps are equals, except startDate parameter.
         */
        override fun equals(other: Any?): Boolean {
            // Only the maps are compared, with "startDate" removed from both, so two builders
            // differing only in start date or supplements are equal.
            if (other is Builder) {
                val first = maps.filter { it.key != "startDate" }
                val second = other.maps.filter { it.key != "startDate" }
                return first == second
            }
            // For anything that is not a Builder, the identity equality of Any applies.
            return super.equals(other)
        }

        /**
         * Hashes the same filtered map that equals compares, so equal builders share a hash code.
         */
        override fun hashCode(): Int {
            return maps.filter { it.key != "startDate" }.hashCode()
        }

        /**
         * Shows the full map, startDate included, but not the supplements.
         */
        override fun toString(): String = "Builder(maps=$maps)"
    }
}
