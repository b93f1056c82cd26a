/*
 * Converts sponsoring records between the app.account3.Sponsoring2 entity and the
 * app.sponsoring.model.Sponsoring2 model in both directions, copying each field and translating
 * the platform and type enums constant by constant. The four enum helpers are when expressions
 * with no else branch, so a constant added on either side stops compilation until it is mapped
 * here.
 */
package app.mapper2

import app.account3.Sponsoring2.SponsoringPlatform as PromoPlatform
import app.account3.Sponsoring2.SponsoringType
import app.sponsoring.model.Sponsoring2

object ContentMapper {

    fun toSponsoringModel(entity: app.account3.Sponsoring2) = Sponsoring2(
        id = entity.id,
        contractCode = entity.contract,
        platform = toSponsoringPlatform(entity.platform),
        type = toSponsoringType(entity.type),
        documentId = entity.documentId,
        active = entity.active,
        createdAt = entity.createdAt,
        updatedAt = entity.updatedAt,
    )

    /**
     * Arguments are passed by position, so they must follow the entity constructor's order (id,
     * contract, platform, type, documentId, active, createdAt, updatedAt); reordering that
     * constructor could swap fields of the same type without any compile error.
     */
    fun toSponsoringEntity(model: Sponsoring2) = app.account3.Sponsoring2(model.id, model.contractCode, toPromoPlatform(model.platform), toSponsoringEntityType(model.type), model.documentId, model.active, model.createdAt, model.updatedAt)

    /**
     * PromoPlatform is the import alias for the entity's SponsoringPlatform, while the fully
     * qualified Sponsoring2.SponsoringPlatform is the model's enum.
     */
    fun toSponsoringPlatform(type: PromoPlatform): Sponsoring2.SponsoringPlatform = when(type) {
        PromoPlatform.MOBILE -> Sponsoring2.SponsoringPlatform.MOBILE
        PromoPlatform.TERMINAL -> Sponsoring2.SponsoringPlatform.TERMINAL
        PromoPlatform.WEB -> Sponsoring2.SponsoringPlatform.WEB
    }

    fun toSponsoringType(type: SponsoringType): Sponsoring2.SponsoringType = when(type) {
        SponsoringType.WELCOME_IMAGE -> Sponsoring2.SponsoringType.WELCOME_IMAGE
    }

    fun toPromoPlatform(type: Sponsoring2.SponsoringPlatform): PromoPlatform = when(type) {
        Sponsoring2.SponsoringPlatform.MOBILE -> PromoPlatform.MOBILE
        Sponsoring2.SponsoringPlatform.TERMINAL -> PromoPlatform.TERMINAL
        Sponsoring2.SponsoringPlatform.WEB -> PromoPlatform.WEB
    }


    fun toSponsoringEntityType(type: Sponsoring2.SponsoringType): SponsoringType = when(type) {
        Sponsoring2.SponsoringType.WELCOME_IMAGE -> SponsoringType.WELCOME_IMAGE
    }
}
