/*
 * Declares offer reads: offers and offer ids per account or group, legal and proof documents,
 * badges, park and delivery options, supplements and their items, bike models and package info.
 * The four getPackage overloads differ only in argument types, so the static types of badgeId and
 * of the options object pick the overload. Every method defaults refresh to true except getOffers,
 * getBadgeDetails and getItemDetails, whose callers must pass it.
 */
package app.api

import app.config2.Channel
import app.legal2.LegalDocument
import app.offer.Badge2
import app.offer.Grouping2
import app.offer.Offer2
import app.offer.OfferSupplements2
import app.offer.Option2
import app.offer.PackageInfo2
import app.offer.PackageOptions2
import app.offer.RenewalMode
import app.offer.Item2
import bike.BikeModel2
import io.reactivex.Observable
import java.util.UUID
import document.Document2
import supplement.Supplement2

interface OfferApi {
    /**
     * This getAll yields only Long ids; the getAll overload taking subscriptionId and renewalType
     * returns Offer2 objects instead.
     */
    fun getAll(accountId: UUID, refresh: Boolean = true): Observable<List<Long>>
    fun getOffers(refresh: Boolean): Observable<List<Offer2>>
    fun get(offerId: Long, refresh: Boolean = true): Observable<Offer2>
    fun getAllOffersGroup(group: Long, refresh: Boolean = true): Observable<List<Offer2>>
    fun getValidCGAU(type: LegalDocument.DocumentType, refresh: Boolean = true): Observable<LegalDocument>
    /**
     * Returns the badge as a Document2, unlike getBadge, which returns a Badge2.
     */
    fun getBadgeDetails(badgeId: Long, refresh: Boolean): Observable<Document2>
    fun getParkOptions(offerId: Long, refresh: Boolean = true): Observable<List<Option2>>
    fun getPackage(offerId: Long, packageOptions: PackageOptions2, refresh: Boolean = true): Observable<PackageInfo2>
    fun getDeliveryOptions(offerId: Long, refresh: Boolean = true): Observable<List<Option2>>
    /**
     * Takes the same arguments as the four-argument getAll but yields ids rather than Offer2
     * objects.
     */
    fun getAllIds(accountId: UUID, subscriptionId: UUID, renewalType: RenewalMode, refresh: Boolean = true): Observable<List<Long>>
    fun getGroups(platform: Channel, refresh: Boolean = true): Observable<List<Grouping2>>
    fun getPackage(offerId: Long, offerSupplements: OfferSupplements2, refresh: Boolean = true): Observable<PackageInfo2>
    fun getSupplements(offerId: Long, refresh: Boolean = true): Observable<List<Supplement2>>
    fun getBadge(badgeId: Long, refresh: Boolean = true): Observable<Badge2>
    fun getItemDetails(itemId: UUID, refresh: Boolean):Observable<Document2>
    /**
     * Unlike getValidCGAU, this needs an explicit version and returns a Document2 rather than a
     * LegalDocument.
     */
    fun getCGAUDocument(type: LegalDocument.DocumentType, version: String, refresh: Boolean = true): Observable<Document2>
    fun getPackage(offerId: Long, badgeId: Long, offerSupplements: OfferSupplements2, refresh: Boolean = true): Observable<PackageInfo2>
    fun getProofModel(proofId: Long, refresh: Boolean = true): Observable<Document2>
    fun getPackage(offerId: Long, badgeId: Long, packageOptions: PackageOptions2, refresh: Boolean = true): Observable<PackageInfo2>
    fun getItems(offerId: Long, supplementId: UUID, refresh: Boolean = true): Observable<List<Item2>>
    fun getAll(accountId: UUID, subscriptionId: UUID, renewalType: RenewalMode, refresh: Boolean = true): Observable<List<Offer2>>
    /**
     * isValid comes before refresh and also defaults to true, so a call with a single positional
     * Boolean sets isValid, not refresh.
     */
    fun getBikeModels(isValid: Boolean = true, refresh: Boolean = true): Observable<List<BikeModel2>>
}
