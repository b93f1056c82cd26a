/*
 * Converts between the app's domain offer types and the remote DTOs: a few builders turn domain
 * input into request bodies, and many mappers turn server answers into domain types. Enums cross
 * the boundary by constant name through valueOf, so each target enum needs a constant with the
 * same name as every value the source can carry, or valueOf throws IllegalArgumentException.
 * Nullable DTO fields are normalised: missing lists mostly become empty, missing Booleans false,
 * missing counts 0 and missing amounts 0.0. Payment methods are converted through AccountMapper,
 * and offers nest, since related and renewal offers are mapped back through toOfferModel.
 */
package app.mapper

import app.config2.Channel
import app.legal2.AmendmentLevel
import app.legal2.LegalDocument
import app.offer.Badge2
import app.offer.Campaign2
import app.offer.ChargeTiming
import app.offer.ContractProof
import app.offer.CustomerSegment
import app.offer.Grouping2
import app.offer.Item2
import app.offer.Offer2
import app.offer.OfferSupplements2
import app.offer.Option2
import app.offer.PackageInfo2
import app.offer.PackageOptions2
import app.offer.PromoCode2
import app.offer.RenewalConfig2
import app.offer.RenewalMode
import bike.BikeModel2
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.Platform
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.identities.CreateUser
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.offers.Badge
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.offers.BikeModel
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.offers.Campaign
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
import document.Document2
import payment.DomainEligibilityDetails
import supplement.Delivery2
import supplement.PaymentFrequency2
import supplement.PaymentPlace2
import supplement.Supplement2
import java.util.Calendar

/**
 * Maps the remote offer DTOs (offers, badges, options, supplements, packages, terms) to domain
 * types and back. Amounts come in cents and are divided by 100.
 */
object ModelMapper {

    /**
     * Null counts as zero cents; 1250 gives 12.5, null gives 0.0, and because the divisor is 100.0
     * the result is fractional, so 5 gives 0.05 rather than 0.
     */
    private fun toAmount(cents: Long?) = (cents ?: 0L) / 100.0

    // DOMAIN -> DTO
    fun toRemotePlatform(model: Channel): Platform = Platform.valueOf(model.name)

    /**
     * Matches by constant name, so a document type with no Cgau.Type of the same name throws
     * IllegalArgumentException.
     */
    fun toRemoteCgauType(model: LegalDocument.DocumentType): Cgau.Type = Cgau.Type.valueOf(model.name)

    /**
     * Copies the request fields one to one; only the payment method needs converting, through
     * AccountMapper.
     */
    fun toPackageOptions(model: PackageOptions2) = PackageOptions(
        promocode = model.promocode,
        subscriptionStart = model.subscriptionStart,
        birthDate = model.birthDate,
        bikeModelId = model.bikeModelId,
        paymentMethod = AccountMapper.toDtoPaymentMethod(model.paymentMethod),
        optionIds = model.optionIds
    )

    /**
     * Each supplement becomes its id with its chosen items; a null supplements list stays null
     * rather than becoming empty, and deliveryType is matched by name.
     */
    fun toOfferSupplements(model: OfferSupplements2) = OfferSupplements(
        supplements = model.supplements?.map { OfferSupplements.SupplementItems(it.id, it.items) },
        promocode = model.promocode,
        subscriptionStart = model.subscriptionStart,
        birthDate = model.birthDate,
        paymentMethod = AccountMapper.toDtoPaymentMethod(model.paymentMethod),
        deliveryType = model.deliveryType?.let { Supplement.DeliveryType.valueOf(it.name) },
        bikeModelId = model.bikeModelId,
        renewal = model.renewal
    )

    // DTO -> DOMAIN
    fun getRenewalOffers(dto: RenewalOffers, renewalType: RenewalMode): List<Long> = when (renewalType) {
        // Picks the id list of the requested renewal mode; a missing list gives an empty one,
        // never null.
        RenewalMode.AUTO -> dto.autoOffers.orEmpty()
        RenewalMode.MANUAL -> dto.manualOffers.orEmpty()
    }

    /**
     * Only the offers valid today are kept.
     */
    fun getTodayOffers(dto: List<Offer>): List<Offer2> {
        // Read once, so every offer is tested against the same instant; validity itself is decided
        // by Offer2.isValidOn after all offers are mapped.
        val today = Calendar.getInstance()
        return toOfferModels(dto).filter { it.isValidOn(today) }
    }

    fun toOfferModels(dto: List<Offer>): List<Offer2> = dto.map(::toOfferModel)

    /**
     * Eligibility is left null here and is set only through withEligibility. Related offers
     * recurse through this same function and stay null when absent, whereas badges, proofs and
     * platforms become empty lists; a missing campaign flag becomes false and a missing ticket
     * count 0.
     */
    fun toOfferModel(dto: Offer): Offer2 = Offer2(
        id = dto.id,
        title = dto.title,
        description = dto.description,
        shortDescription = dto.shortDescription,
        price = toAmount(dto.price),
        type = dto.type?.let { Offer2.OfferType.valueOf(it.name) },
        validityStart = dto.validityStart,
        validityEnd = dto.validityEnd,
        badges = dto.badges.orEmpty().map(::toBadgeModel),
        hasCampaigns = dto.hasCampaigns == true,
        platforms = dto.platforms.orEmpty().map { Channel.valueOf(it.name) },
        paymentFrequency = dto.paymentFrequency?.let { ChargeTiming.valueOf(it.name) },
        proofs = dto.proofs.orEmpty().map(::toProofModel),
        renewal = toRenewalModel(dto.renewal),
        nbTickets = dto.nbTickets ?: 0,
        relatedOffers = dto.relatedOffers?.map(::toOfferModel),
        invoicingLag = dto.invoicingLag,
        eligibilityDetails = null
    )

    /**
     * Missing flags become false and missing age bounds 0, so a proof sent without bounds has both
     * ageMin and ageMax at 0.
     */
    private fun toProofModel(dto: Offer.Proof) = ContractProof(
        id = dto.id,
        contract = dto.contract,
        name = dto.name,
        tacitRenewal = dto.tacitRenewal == true,
        ageMax = dto.ageMax ?: 0,
        ageMin = dto.ageMin ?: 0,
        blocking = dto.blocking == true,
        modelId = dto.modelId
    )

    /**
     * A null renewal still yields a config, with both modes and both defaults false, earlyPeriod 0
     * and no offers; present manual and auto offers are mapped in full through toOfferModel.
     */
    private fun toRenewalModel(dto: Offer.Renewal?) = RenewalConfig2(
        isAuto = dto?.isAuto == true,
        isManual = dto?.isManual == true,
        defaultIsAuto = dto?.defaultIsAuto == true,
        defaultIsManual = dto?.defaultIsManual == true,
        earlyPeriod = dto?.earlyPeriod ?: 0,
        manualOffers = dto?.manualOffers.orEmpty().map(::toOfferModel),
        autoOffers = dto?.autoOffers.orEmpty().map(::toOfferModel)
    )

    /**
     * Returns a copy with the eligibility replaced; the given offer is left as it is.
     */
    fun withEligibility(offer: Offer2, eligibilityDetails: DomainEligibilityDetails?) =
        offer.copy(eligibilityDetails = eligibilityDetails)

    /**
     * The new price is taken as already in currency units, so unlike DTO prices it is not divided
     * by 100.
     */
    fun withNewPrice(offer: Offer2, price: Double) = offer.copy(price = price)

    /**
     * The badge type is required and matched by name; payment methods stay null when absent, while
     * a missing reedit amount becomes 0.0 and missing flags false.
     */
    fun toBadgeModel(dto: Badge) = Badge2(
        id = dto.id,
        name = dto.name,
        description = dto.description,
        type = Badge2.BadgeType.valueOf(dto.type.name),
        paymentMethods = dto.paymentMethods?.let(AccountMapper::toDomainPaymentMethods),
        validityStart = dto.validityStart,
        validityEnd = dto.validityEnd,
        ratePlanId = dto.ratePlanId,
        amountReedit = toAmount(dto.amountReedit),
        isControlledPlugIn = dto.isControlledPlugIn == true,
        badgeOrder = dto.badgeOrder,
        canBeOrdered = dto.canBeOrdered == true
    )

    /**
     * Only basePrice needs converting, from cents; tags and links are passed through as they are.
     */
    fun mapItems(dto: List<Item>): List<Item2> = dto.map {
        Item2(
            id = it.id,
            label = it.label,
            description = it.description,
            basePrice = toAmount(it.basePrice),
            validityStart = it.validityStart,
            validityEnd = it.validityEnd,
            externalLink = it.externalLink,
            tags = it.tags
        )
    }

    /**
     * A missing position becomes 0, missing platforms and offer ids empty lists; platforms are
     * matched to Channel by name.
     */
    fun toGroupingModels(dto: List<Group>): List<Grouping2> = dto.map {
        Grouping2(
            id = it.id,
            contract = it.contract,
            title = it.title,
            description = it.description,
            platforms = it.platforms.orEmpty().map { platform -> Channel.valueOf(platform.name) },
            offerIds = it.offerIds.orEmpty(),
            position = it.position ?: 0
        )
    }

    /**
     * This map overload takes option lists; the other map overload takes a single Document.
     */
    fun map(dto: List<Option>): List<Option2> = dto.map(::toOptionModel)

    /**
     * Also used by mapSupplements for the ghost option of a delivery.
     */
    private fun toOptionModel(dto: Option) = Option2(
        id = dto.id,
        name = dto.name,
        description = dto.description,
        type = dto.type?.let { Option2.OptionType.valueOf(it.name) },
        subType = dto.subType?.let { Option2.OptionSubType.valueOf(it.name) },
        amount = toAmount(dto.amount),
        paymentPlace = dto.paymentPlace?.let { Option2.PaymentPlace2.valueOf(it.name) },
        paymentFrequency = dto.paymentFrequency?.let { ChargeTiming.valueOf(it.name) },
        validityStart = dto.validityStart,
        validityEnd = dto.validityEnd
    )

    /**
     * Payment place and frequency use the supplement package enums, not the nested PaymentPlace2
     * of Option2 that options use; each delivery price converts from cents and a ghost option goes
     * through toOptionModel.
     */
    fun mapSupplements(dto: List<Supplement>): List<Supplement2> = dto.map {
        Supplement2(
            id = it.id,
            offer = it.offer,
            contract = it.contract,
            order = it.order,
            label = it.label,
            description = it.description,
            paymentPlace = it.paymentPlace?.let { place -> PaymentPlace2.valueOf(place.name) },
            paymentFrequency = it.paymentFrequency?.let { frequency -> PaymentFrequency2.valueOf(frequency.name) },
            count = it.count?.let { count -> Supplement2.SupplementCount2.valueOf(count.name) },
            items = it.items.orEmpty(),
            deliveries = it.deliveries.orEmpty().map { delivery ->
                Delivery2(
                    type = delivery.type?.let { type -> Delivery2.DeliveryType2.valueOf(type.name) },
                    order = delivery.order,
                    price = toAmount(delivery.price),
                    optionGhost = delivery.optionGhost?.let(::toOptionModel)
                )
            }
        )
    }

    /**
     * All three prices convert from cents, so 3000, 500 and 2500 give 30.0, 5.0 and 25.0; the
     * final price is copied, not computed from the other two, and payment methods go to
     * AccountMapper as received.
     */
    fun toPackageInfoModel(dto: Package) = PackageInfo2(
        campaignId = dto.campaignId,
        campaignType = dto.campaignType?.let { Campaign2.CampaignType.valueOf(it.name) },
        offerId = dto.offerId,
        subtypeKiwiId = dto.subtypeKiwiId,
        initialPrice = toAmount(dto.initialPrice),
        reductionAmount = toAmount(dto.reductionAmount),
        finalPrice = toAmount(dto.finalPrice),
        subscriptionEndDate = dto.subscriptionEndDate,
        paymentMethods = AccountMapper.toDomainPaymentMethods(dto.paymentMethods)
    )

    /**
     * The document type is required and matched by name, while the amendment level stays null when
     * absent.
     */
    fun toCgauModel(dto: Cgau) = LegalDocument(
        version = dto.version,
        type = LegalDocument.DocumentType.valueOf(dto.type.name),
        amendmentLevel = dto.amendmentLevel?.let { AmendmentLevel.valueOf(it.name) },
        validityStart = dto.validityStart,
        validityEnd = dto.validityEnd,
        isValid = dto.isValid,
        documentId = dto.documentId
    )

    fun map(dto: Document): Document2 = toDocumentModel(dto)

    fun toDocumentModel(dto: Document) = Document2(
        id = dto.id,
        filename = dto.filename,
        mimeType = dto.mimeType,
        content = dto.content,
        expiredAt = dto.expiredAt,
        createdAt = dto.createdAt,
        updatedAt = dto.updatedAt
    )

    /**
     * Each bike model price converts from cents, so 150 gives 1.5.
     */
    fun mapBikeModels(dto: List<BikeModel>): List<BikeModel2> = dto.map {
        BikeModel2(id = it.id, name = it.name, price = toAmount(it.price))
    }

    /**
     * The reverse of AccountTypeMapper, matched by constant name.
     */
    fun toAccountTypeModel(dto: CreateUser.Type): CustomerSegment = CustomerSegment.valueOf(dto.name)

    /**
     * Type and promotion type are required and matched by name; a campaign without promo code
     * keeps it null, and missing offer ids become an empty list.
     */
    fun toCampaignModel(dto: Campaign) = Campaign2(
        id = dto.id,
        name = dto.name,
        type = Campaign2.CampaignType.valueOf(dto.type.name),
        promotionType = Campaign2.PromotionType.valueOf(dto.promotionType.name),
        promoCode = dto.promoCode?.let {
            // Status and type of the promo code are matched by name only when present, otherwise
            // left null.
            PromoCode2(
                id = it.id,
                value = it.value,
                status = it.status?.let { status -> PromoCode2.PromoCodeStatus.valueOf(status.name) },
                lastUpdate = it.lastUpdate,
                subscriptionId = it.subscriptionId,
                accountId = it.accountId,
                type = it.type?.let { type -> PromoCode2.PromoCodeType.valueOf(type.name) }
            )
        },
        discount = dto.discount,
        validityStart = dto.validityStart,
        validityEnd = dto.validityEnd,
        offersIds = dto.offersIds.orEmpty()
    )
}
