/*
 * Declares the Retrofit calls for a contract's offers and what goes with them: the offer ids an
 * account may subscribe to, the renewal offers of a subscription, offer groups, supplements,
 * options and their items, priced packages, Cgau documents, badges, item logos, proof models and
 * bike models. Several methods share a name and differ only in their parameters, so Kotlin picks
 * the endpoint from the argument types. The three getAll overloads hit different paths. The four
 * getPackage overloads post to two paths, with either a PackageOptions or an OfferSupplements
 * body. Files such as Cgau texts, badge images and logos come back as a Document.
 */
package app.remote.api

import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.Platform
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.offers.Badge
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.offers.BikeModel
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.offers.Cgau
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.offers.Group
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.offers.Item
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.offers.Offer
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.offers.OfferSupplements
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.offers.Option
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.offers.Package
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.offers.PackageOptions
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.offers.RenewalOffers
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.offers.Supplement
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.documents.Document
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import java.util.UUID

interface OffersApi {

    /**
     * Ids of the offers the account may subscribe to.
     */
    @GET("/contracts/{contract}/accounts/{accountId}/offers")
    fun getAll(@Path("contract") contract: String, @Path("accountId") accountId: UUID): Observable<List<Long>>

    /**
     * Renewal offers for one subscription of the account, narrowed by the platform query.
     */
    @GET("/contracts/{contract}/accounts/{accountId}/subscriptions/{subscriptionId}/renewal-offers")
    fun getAll(
        @Path("contract") contract: String,
        @Path("accountId") accountId: UUID,
        @Path("subscriptionId") subscriptionId: UUID,
        @Query("platform") platform: Platform
    ): Observable<RenewalOffers>

    /**
     * Every offer of the contract, with no group filter.
     */
    @GET("/contracts/{contract}/offers")
    fun getAll(@Path("contract") contract: String): Observable<List<Offer>>

    /**
     * One offer by its numeric id.
     */
    @GET("/contracts/{contract}/offers/{offerId}")
    fun get(@Path("contract") contract: String, @Path("offerId") offerId: Long): Observable<Offer>

    /**
     * Same path as getAll(contract), with groupId added as a query parameter to keep one group's
     * offers.
     */
    @GET("/contracts/{contract}/offers")
    fun getAllOffersGroup(@Path("contract") contract: String, @Query("groupId") group: Long): Observable<List<Offer>>

    /**
     * Items of one supplement of an offer; the valid flag is passed through as a query parameter.
     */
    @GET("/contracts/{contract}/offers/{offerId}/supplements/{supplementId}/items")
    fun getItems(
        @Path("contract") contract: String,
        @Path("offerId") offerId: Long,
        @Path("supplementId") supplementId: UUID,
        @Query("valid") valid: Boolean
    ): Observable<List<Item>>

    /**
     * Offer groups, narrowed by platform.
     */
    @GET("/contracts/{contract}/offers/groups")
    fun getGroups(@Path("contract") contract: String, @Query("platform") platform: Platform): Observable<List<Group>>

    @GET("/contracts/{contract}/offers/{offerId}/supplements")
    fun getSupplements(
        @Path("contract") contract: String,
        @Path("offerId") offerId: Long,
        @Query("valid") valid: Boolean
    ): Observable<List<Supplement>>

    /**
     * The package (price and content) of an offer with the chosen options or supplements.
     */
    @POST("/contracts/{contract}/offers/{offerId}/package")
    fun getPackage(
        @Path("contract") contract: String,
        @Path("offerId") offerId: Long,
        @Body packageOptions: PackageOptions
    ): Observable<Package>

    /**
     * Same endpoint as the PackageOptions overload. Only the body type differs, and the caller
     * selects this overload by that type.
     */
    @POST("/contracts/{contract}/offers/{offerId}/package")
    fun getPackage(
        @Path("contract") contract: String,
        @Path("offerId") offerId: Long,
        @Body offerSupplements: OfferSupplements
    ): Observable<Package>

    /**
     * Package of an offer taken through a badge, with supplements as the body.
     */
    @POST("/contracts/{contract}/offers/{offerId}/badges/{badgeId}/package")
    fun getPackage(
        @Path("contract") contract: String,
        @Path("offerId") offerId: Long,
        @Path("badgeId") badgeId: Long,
        @Body offerSupplements: OfferSupplements
    ): Observable<Package>

    /**
     * Badge variant that takes PackageOptions instead of supplements.
     */
    @POST("/contracts/{contract}/offers/{offerId}/badges/{badgeId}/package")
    fun getPackage(
        @Path("contract") contract: String,
        @Path("offerId") offerId: Long,
        @Path("badgeId") badgeId: Long,
        @Body packageOptions: PackageOptions
    ): Observable<Package>

    /**
     * Options of an offer of one Option.Type, with the valid flag as a query parameter.
     */
    @GET("/contracts/{contract}/offers/{offerId}/options")
    fun getOptions(
        @Path("contract") contract: String,
        @Path("offerId") offerId: Long,
        @Query("type") type: Option.Type,
        @Query("valid") valid: Boolean
    ): Observable<List<Option>>

    /**
     * Reads the valid Cgau of one Cgau.Type.
     */
    @GET("/contracts/{contract}/cgaus/{type}/valid")
    fun getValidCGAU(@Path("contract") contract: String, @Path("type") type: Cgau.Type): Observable<Cgau>

    /**
     * The document of one Cgau version, addressed by type and by the version string in the path.
     */
    @GET("/contracts/{contract}/cgaus/{type}/{version}/document")
    fun getCGAUDocument(
        @Path("contract") contract: String,
        @Path("type") type: Cgau.Type,
        @Path("version") version: String
    ): Observable<Document>

    /**
     * One badge by id; its picture comes separately from getBadgeImage.
     */
    @GET("/contracts/{contract}/badges/{badgeId}")
    fun getBadge(@Path("contract") contract: String, @Path("badgeId") badgeId: Long): Observable<Badge>

    @GET("/contracts/{contract}/badges/{badgeId}/image")
    fun getBadgeImage(@Path("contract") contract: String, @Path("badgeId") badgeId: Long): Observable<Document>

    /**
     * Logo of an item, addressed by the item's UUID rather than by a numeric id.
     */
    @GET("/contracts/{contract}/items/{itemId}/logo")
    fun getItemLogo(@Path("contract") contract: String, @Path("itemId") itemId: UUID): Observable<Document>

    /**
     * Model document of a proof, by its numeric proof id.
     */
    @GET("/contracts/{contract}/proofs/{proofId}/model")
    fun getProofModel(@Path("contract") contract: String, @Path("proofId") proofId: Long): Observable<Document>

    /**
     * Bike models of the contract, with the valid flag passed as a query parameter.
     */
    @GET("/contracts/{contract}/bike-models")
    fun getBikeModels(@Path("contract") contract: String, @Query("valid") isValid: Boolean): Observable<List<BikeModel>>
}
