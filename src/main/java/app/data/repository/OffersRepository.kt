/*
 * Serves offer data for the city that AppConfig reports when each method is called. Each public
 * method calls OffersApi and, where needed, converts the remote model with the ModelMapper object.
 * It then subscribes on the I/O scheduler and hands the stream to cacheObservableRefresh with a
 * string key and the caller's refresh flag. A key starts with a service and method label and then
 * adds the arguments that select the answer, so overloads and variants get distinct keys. The
 * renewal overload of getAll is the one chained flow: it fetches renewal offer ids, then fetches
 * each offer and converts the collected list.
 */
package app.data.repository

import app.api.OfferApi
import app.config2.Channel
import app.config2.AppConfig
import app.legal2.LegalDocument
import app.mapper.ModelMapper
import app.offer.Badge2
import app.offer.Grouping2
import app.offer.Item2
import app.offer.Offer2
import app.offer.OfferSupplements2
import app.offer.Option2
import app.offer.PackageInfo2
import app.offer.PackageOptions2
import app.offer.RenewalMode
import document.Document2
import app.remote.api.OffersApi
import app.rxcache.cacheObservableRefresh
import app.session.SchedulerSet
import supplement.Supplement2
import bike.BikeModel2
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.offers.Offer
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.offers.Option
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.offers.RenewalOffers
import io.reactivex.Observable
import java.util.Calendar
import java.util.UUID
import javax.inject.Inject

/**
 * Implements OfferApi. AppConfig, OffersApi and SchedulerSet are injected and held as read-only
 * fields, so the class keeps no mutable state of its own.
 */
class OffersRepository @Inject constructor(
    private val behavior: AppConfig,
    private val api: OffersApi,
    private val schedulers: SchedulerSet
) : OfferApi {

    /**
     * Refers to ModelMapper as a value, with no construction, so every conversion in this class
     * goes through that one object.
     */
    private val mapper = ModelMapper

    /**
     * Returns the id list from OffersApi without any mapping. The city is sent as contractId, and
     * the key holds only the account id.
     */
    override fun getAll(accountId: UUID, refresh: Boolean): Observable<List<Long>> {
        val contractId = behavior.city
        val key = "OffersRepository/getAll/$accountId"
        return api.getAll(contractId, accountId)
            .subscribeOn(schedulers.ioScheduler)
            .cacheObservableRefresh(key, refresh)
    }

    /**
     * Fetches the renewal offers for the subscription and lets the mapper pick the id list for
     * renewalType. The ids are returned as they are, without loading the offers themselves.
     */
    override fun getAllIds(accountId: UUID, subscriptionId: UUID, renewalType: RenewalMode, refresh: Boolean): Observable<List<Long>> {
        val city = behavior.city
        // This key differs from the overload below that returns full offers, and includes
        // renewalType.
        val key = "OffersRepository/getAllIds/$accountId/$subscriptionId/$renewalType"
        // The channel is fixed to MOBILE, so callers cannot ask for another platform. The
        // full-offer overload below makes the same request.
        return api.getAll(city, accountId, subscriptionId, mapper.toRemotePlatform(Channel.MOBILE))
            .map { renewalOffersList(renewalType, it) }
            .subscribeOn(schedulers.ioScheduler)
            .cacheObservableRefresh(key, refresh)
    }

    /**
     * Loads in two stages: first the renewal ids, as in getAllIds, then one OffersApi.get per id.
     * A list of n ids therefore makes n + 1 requests.
     */
    override fun getAll(accountId: UUID, subscriptionId: UUID, renewalType: RenewalMode, refresh: Boolean): Observable<List<Offer2>> {
        val city = behavior.city
        val key = "OffersRepository/getAll/$accountId/$subscriptionId/$renewalType"

        // The city captured above is passed to every per-id request, so all requests in one call
        // use the same city even if AppConfig changes meanwhile.
        return api.getAll(city, accountId, subscriptionId, mapper.toRemotePlatform(Channel.MOBILE))
            .map { renewalOffersList(renewalType, it) }
            .flatMapIterable { it }
            .flatMap { getOfferForId(city, it) }
            .toList()
            .toObservable()
            .map { toOffers(it) }
            .subscribeOn(schedulers.ioScheduler)
            .cacheObservableRefresh(key, refresh)
    }

    /**
     * Both renewal methods use this helper, so they read the RenewalOffers response the same way
     * for a given renewalType.
     */
    private fun renewalOffersList(renewalType: RenewalMode, it: RenewalOffers) = mapper.getRenewalOffers(it, renewalType)

    private fun getOfferForId(city: String, it: Long) = api.get(city, it)

    private fun toOffers(it: List<Offer>) = mapper.getTodayOffers(it)

    /**
     * Loads every offer of the city, with no account or subscription involved.
     */
    override fun getOffers(refresh: Boolean): Observable<List<Offer2>> {
        val city = behavior.city
        // The key holds the first tag rather than the city. With no tags, firstOrNull gives null
        // and the key ends in the text null.
        val key = "OffersRepository/getAll/${behavior.tags.firstOrNull()}"
        return api.getAll(city)
            .map(mapper::toOfferModels)
            .subscribeOn(schedulers.ioScheduler)
            .cacheObservableRefresh(key, refresh)
    }

    /**
     * Loads the offers of one group and keeps only those valid on the current date.
     */
    override fun getAllOffersGroup(group: Long, refresh: Boolean): Observable<List<Offer2>> {
        val city = behavior.city
        val key = "OffersRepository/getAll/$city/$group"
        // The date is taken when this method is called, not when the stream is subscribed. A
        // stream built before midnight and subscribed after it still filters by the earlier day.
        val today = Calendar.getInstance()
        return api.getAllOffersGroup(city, group)
            .flatMapIterable(mapper::toOfferModels)
            .filter { it.isValidOn(today) }
            .toList()
            .toObservable()
            .subscribeOn(schedulers.ioScheduler)
            .cacheObservableRefresh(key, refresh)
    }

    /**
     * Makes the same per-id request as the renewal flow in getAll, but converts the single offer
     * with toOfferModel and caches it under its own key.
     */
    override fun get(offerId: Long, refresh: Boolean): Observable<Offer2> {
        val city = behavior.city
        val key = "OffersRepository/get/$offerId"
        return api.get(city, offerId)
            .map(mapper::toOfferModel)
            .subscribeOn(schedulers.ioScheduler)
            .cacheObservableRefresh(key, refresh)
    }

    /**
     * Items of one supplement within an offer; the key is built from both ids.
     */
    override fun getItems(offerId: Long, supplementId: UUID, refresh: Boolean): Observable<List<Item2>> {
        val city = behavior.city
        val key = "OffersRepository/getItems/$offerId/$supplementId"
        // Here subscribeOn comes before map. In RxJava subscribeOn only sets where subscription
        // starts, so its position does not change which thread runs the map.
        return api.getItems(city, offerId, supplementId, true)
            .subscribeOn(schedulers.ioScheduler)
            .map(mapper::mapItems)
            .cacheObservableRefresh(key, refresh)
    }

    /**
     * The given platform is converted to its remote value before the request, and the groups are
     * mapped in one call to toGroupingModels.
     */
    override fun getGroups(platform: Channel, refresh: Boolean): Observable<List<Grouping2>> {
        val city = behavior.city
        val key = "OffersRepository/getGroups/$city"
        return api.getGroups(city, mapper.toRemotePlatform(platform))
            .map(mapper::toGroupingModels)
            .subscribeOn(schedulers.ioScheduler)
            .cacheObservableRefresh(key, refresh)
    }

    override fun getSupplements(offerId: Long, refresh: Boolean): Observable<List<Supplement2>> {
        val city = behavior.city
        val key = "OffersRepository/getSupplements/$offerId"
        return api.getSupplements(city, offerId, true)
            .subscribeOn(schedulers.ioScheduler)
            .map(mapper::mapSupplements)
            .cacheObservableRefresh(key, refresh)
    }

    /**
     * Four getPackage overloads differ in whether a badge id is given and whether the selection is
     * PackageOptions2 or OfferSupplements2. Each converts the selection with its own mapper call
     * and maps the result with toPackageInfoModel.
     */
    override fun getPackage(
        offerId: Long,
        packageOptions: PackageOptions2,
        refresh: Boolean
    ): Observable<PackageInfo2> {
        val city = behavior.city
        // Package options are part of the key along with city and offer.
        val key = "OffersRepository/getPackage/$city/$offerId/options/$packageOptions"
        return api.getPackage(city, offerId, mapper.toPackageOptions(packageOptions))
            .map(mapper::toPackageInfoModel)
            .subscribeOn(schedulers.ioScheduler)
            .cacheObservableRefresh(key, refresh)
    }

    override fun getPackage(
        offerId: Long,
        offerSupplements: OfferSupplements2,
        refresh: Boolean
    ): Observable<PackageInfo2> {
        val city = behavior.city
        // The supplements are in the key, which also keeps it apart from the PackageOptions2
        // overload above.
        val key = "OffersRepository/getPackage/$city/$offerId/supplements/$offerSupplements"
        // The supplements go to the API through toOfferSupplements, which matches the supplements
        // segment of the key.
        return api.getPackage(city, offerId, mapper.toOfferSupplements(offerSupplements))
            .map(mapper::toPackageInfoModel)
            .subscribeOn(schedulers.ioScheduler)
            .cacheObservableRefresh(key, refresh)
    }

    /**
     * In this badge variant, the badge id is sent with the request and placed in the key between
     * the offer id and the supplements.
     */
    override fun getPackage(
        offerId: Long,
        badgeId: Long,
        offerSupplements: OfferSupplements2,
        refresh: Boolean
    ): Observable<PackageInfo2> {
        val city = behavior.city
        // The supplements are in this key, which keeps it apart from the badge overload taking PackageOptions2 below.
        val key = "OffersRepository/getPackage/$city/$offerId/$badgeId/supplements/$offerSupplements"
        return api.getPackage(city, offerId, badgeId, mapper.toOfferSupplements(offerSupplements))
            .map(mapper::toPackageInfoModel)
            .subscribeOn(schedulers.ioScheduler)
            .cacheObservableRefresh(key, refresh)
    }

    /**
     * This badge variant takes PackageOptions2 and uses the options segment in its key, so it
     * stays apart from the supplements variant for the same offer and badge.
     */
    override fun getPackage(
        offerId: Long,
        badgeId: Long,
        packageOptions: PackageOptions2,
        refresh: Boolean
    ): Observable<PackageInfo2> {
        val city = behavior.city
        val key = "OffersRepository/getPackage/$city/$offerId/$badgeId/options/$packageOptions"
        return api.getPackage(city, offerId, badgeId, mapper.toPackageOptions(packageOptions))
            .map(mapper::toPackageInfoModel)
            .subscribeOn(schedulers.ioScheduler)
            .cacheObservableRefresh(key, refresh)
    }

    /**
     * Park options are the options of type SERVICE, and the type appears in both the request and
     * the key.
     */
    override fun getParkOptions(offerId: Long, refresh: Boolean): Observable<List<Option2>> {
        val city = behavior.city
        val type = Option.Type.SERVICE
        val key = "OffersRepository/getParkOptions/$offerId/$type"
        return api.getOptions(city, offerId, type, true)
            .subscribeOn(schedulers.ioScheduler)
            .map(mapper::map)
            .cacheObservableRefresh(key, refresh)
    }

    /**
     * Makes the same request as getParkOptions but with type DELIVERY. The different method label
     * and type keep the two keys apart for one offer.
     */
    override fun getDeliveryOptions(offerId: Long, refresh: Boolean): Observable<List<Option2>> {
        val city = behavior.city
        val type = Option.Type.DELIVERY
        val key = "OffersRepository/getDeliveryOptions/$offerId/$type"
        return api.getOptions(city, offerId, type, true)
            .subscribeOn(schedulers.ioScheduler)
            .map(mapper::map)
            .cacheObservableRefresh(key, refresh)
    }

    /**
     * Converts the document type to its remote value before asking for the currently valid legal
     * document of that type.
     */
    override fun getValidCGAU(type: LegalDocument.DocumentType, refresh: Boolean): Observable<LegalDocument> {
        val city = behavior.city
        // This key shares the ContractsService prefix with ContractsRepository's key, but the
        // getCGAUs segment keeps them apart. Including the locale gives each language its own key.
        val key = "ContractsService/getCGAUs/$city/${behavior.locale()}/$type"
        return api.getValidCGAU(city, mapper.toRemoteCgauType(type))
            .map(mapper::toCgauModel)
            .subscribeOn(schedulers.ioScheduler)
            .cacheObservableRefresh(key, refresh)
    }

    /**
     * Fetches the file for one version of a legal document and maps it into a Document2.
     */
    override fun getCGAUDocument(
        type: LegalDocument.DocumentType,
        version: String,
        refresh: Boolean
    ): Observable<Document2> {
        val city = behavior.city
        // The key holds city, type, version and locale, so two types of one version keep apart.
        val key = "ContractsService/getCGAUFile/$city/$type/$version/${behavior.locale()}"
        return api.getCGAUDocument(city, mapper.toRemoteCgauType(type), version)
            .map(mapper::map)
            .subscribeOn(schedulers.ioScheduler)
            .cacheObservableRefresh(key, refresh)
    }

    override fun getBadge(badgeId: Long, refresh: Boolean): Observable<Badge2> {
        val city = behavior.city
        val key = "OffersRepository/getBadge/$city/$badgeId"
        return api.getBadge(city, badgeId)
            .map(mapper::toBadgeModel)
            .subscribeOn(schedulers.ioScheduler)
            .cacheObservableRefresh(key, refresh)
    }

    override fun getBadgeDetails(badgeId: Long, refresh: Boolean): Observable<Document2> {
        val city = behavior.city
        // The key is labelled after the getBadgeImage call rather than this method, and holds the
        // city and badge id.
        val key = "OffersRepository/getBadgeImage/$city/$badgeId"
        return api.getBadgeImage(city, badgeId)
            .map(mapper::map)
            .subscribeOn(schedulers.ioScheduler)
            .cacheObservableRefresh(key, refresh)
    }

    /**
     * Loads the item logo as a Document2; the key holds only the item id.
     */
    override fun getItemDetails(itemId: UUID, refresh: Boolean): Observable<Document2> {
        val city = behavior.city
        val key = "OffersRepository/getItemLogo/$itemId"
        return api.getItemLogo(city, itemId)
            .map(mapper::map)
            .subscribeOn(schedulers.ioScheduler)
            .cacheObservableRefresh(key, refresh)
    }

    override fun getProofModel(
        proofId: Long,
        refresh: Boolean
    ): Observable<Document2> {
        val city = behavior.city
        val key = "OffersRepository/getProofModel/$city/$proofId"
        return api.getProofModel(city, proofId)
            .subscribeOn(schedulers.ioScheduler)
            .map(mapper::map)
            .cacheObservableRefresh(key, refresh)
    }

    override fun getBikeModels(isValid: Boolean, refresh: Boolean): Observable<List<BikeModel2>> {
        val city = behavior.city
        // isValid is sent to the API and is part of the key, so the lists for true and false stay
        // under separate keys.
        val key = "OffersRepository/getBikeModels/$city/bikemodels/$isValid"
        return api.getBikeModels(city, isValid)
            .subscribeOn(schedulers.ioScheduler)
            .map(mapper::mapBikeModels)
            .cacheObservableRefresh(key, refresh)
    }

}
