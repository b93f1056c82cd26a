/*
 * Converts between the app.account3 entity classes and the payment-package models for addresses,
 * payment details, accounts and alerts. Every enum pair is mapped with a when expression that must
 * be exhaustive, so adding a constant to either enum stops one function of the pair compiling
 * until a branch is added. The account converters build their nested values by calling the
 * address, payment, gender and status converters, and the list converters call the single-alert
 * ones per element. The object keeps no state, so calls may come in any order.
 */
package app.mapper2

import app.account3.Account2
import app.account3.Address2
import app.account3.Alert2
import app.account3.PersonEntity
import payment.Payment

/**
 * Used to map to and from data and domain layer
 */
object EntityMapper {

    /**
     * Accepts a null entity and then returns an Address2 whose five fields are all null, so
     * callers never get a null address back; toContractEntity takes a non-null model, so a null
     * entity address comes back as an all-null Address2 after a round trip.
     */
    fun toContractModel(entity: Address2?): payment.Address2 {
        return payment.Address2(
            street = entity?.street,
            complement = entity?.complement,
            city = entity?.city,
            zipCode = entity?.zipCode,
            country = entity?.country
        )
    }

    fun toContractEntity(model: payment.Address2) = Address2(
        street = model.street,
        complement = model.complement,
        city = model.city,
        zipCode = model.zipCode,
        country = model.country
    )

    /**
     * Maps each PersonEntityKind to the PaymentType constant of the same name, for example CB to
     * CB; toPersonEntityKind is its exact inverse.
     */
    fun toProviderKind(entity: PersonEntity.PersonEntityKind) = when (entity) {
        PersonEntity.PersonEntityKind.ADP -> app.config2.PaymentType.ADP
        PersonEntity.PersonEntityKind.CB -> app.config2.PaymentType.CB
        PersonEntity.PersonEntityKind.CH -> app.config2.PaymentType.CH
        PersonEntity.PersonEntityKind.PARTENAIRE -> app.config2.PaymentType.PARTENAIRE
    }

    fun toPersonEntityKind(model: app.config2.PaymentType) = when (model) {
        app.config2.PaymentType.ADP -> PersonEntity.PersonEntityKind.ADP
        app.config2.PaymentType.CB -> PersonEntity.PersonEntityKind.CB
        app.config2.PaymentType.CH -> PersonEntity.PersonEntityKind.CH
        app.config2.PaymentType.PARTENAIRE -> PersonEntity.PersonEntityKind.PARTENAIRE
    }

    /**
     * paymentId becomes id, and a null method stays null through the safe call instead of reaching
     * toProviderKind.
     */
    fun toPersonModel(entity: PersonEntity) = Payment(
        id = entity.paymentId,
        isValid = entity.isValid,
        method = entity.method?.let { toProviderKind(it) },
        cardNumber = entity.cardNumber,
        cardExpirationDate = entity.cardExpirationDate,
        iban = entity.iban
    )

    /**
     * Inverse of toPersonModel: id goes back into paymentId, and a non-null method is converted by
     * toPersonEntityKind.
     */
    fun toPersonEntity(model: Payment) = PersonEntity(
        paymentId = model.id,
        isValid = model.isValid,
        method = model.method?.let { toPersonEntityKind(model = it) },
        cardNumber = model.cardNumber,
        cardExpirationDate = model.cardExpirationDate,
        iban = model.iban
    )

    /**
     * Matches each DomainSex constant to the Sex constant of the same name; toModelGender reverses
     * it, so MALE maps to MALE and back.
     */
    fun toEntityGender(model: payment.Account2.DomainSex) = when (model) {
        payment.Account2.DomainSex.MALE -> Account2.Sex.MALE
        payment.Account2.DomainSex.FEMALE -> Account2.Sex.FEMALE
        payment.Account2.DomainSex.OTHER -> Account2.Sex.OTHER
        payment.Account2.DomainSex.UNKNOWN -> Account2.Sex.UNKNOWN
    }

    fun toModelGender(entity: Account2.Sex) = when (entity) {
        Account2.Sex.MALE -> payment.Account2.DomainSex.MALE
        Account2.Sex.FEMALE -> payment.Account2.DomainSex.FEMALE
        Account2.Sex.OTHER -> payment.Account2.DomainSex.OTHER
        Account2.Sex.UNKNOWN -> payment.Account2.DomainSex.UNKNOWN
    }

    /**
     * Maps the three opt-in states by name; toCustomerEntity uses it for both the system and the
     * partner status.
     */
    fun toEntityStatus(model: payment.Account2.AccountStatus) = when (model) {
        payment.Account2.AccountStatus.UNSEEN -> Account2.OptInStatus.UNSEEN
        payment.Account2.AccountStatus.SEEN -> Account2.OptInStatus.SEEN
        payment.Account2.AccountStatus.ACTIVATED -> Account2.OptInStatus.ACTIVATED
    }

    fun toModelStatus(entity: Account2.OptInStatus) = when (entity) {
        Account2.OptInStatus.UNSEEN -> payment.Account2.AccountStatus.UNSEEN
        Account2.OptInStatus.SEEN -> payment.Account2.AccountStatus.SEEN
        Account2.OptInStatus.ACTIVATED -> payment.Account2.AccountStatus.ACTIVATED
    }

    /**
     * Address, payment, sex and both opt-in statuses go through the mappers above, and the rest
     * copy directly. isCompleted keeps its name.
     */
    fun toCustomerEntity(model: payment.Account2) = Account2(
        id = model.id,
        email = model.email,
        firstName = model.firstName,
        lastName = model.lastName,
        personalIdentifier = model.personalIdentifier,
        sex = toEntityGender(model.sex),
        birthday = model.birthDate,
        phoneNumber = model.phoneNumber,
        isCompleted = model.isCompleted,
        address = toContractEntity(model.address),
        payment = toPersonEntity(model.payment),
        stations = model.stations,
        optInSystem = toEntityStatus(model.systemOptInStatus),
        optInPartner = toEntityStatus(model.partnerOptInStatus),
        isLocked = model.isLocked
    )

    /**
     * Mirrors toCustomerEntity: birthday goes back to birthDate, optInSystem and optInPartner
     * become systemOptInStatus and partnerOptInStatus, and the address goes through
     * toContractModel, which also accepts a null address.
     */
    fun toCustomerModel(entity: Account2) = payment.Account2(
        id = entity.id,
        email = entity.email,
        firstName = entity.firstName,
        lastName = entity.lastName,
        personalIdentifier = entity.personalIdentifier,
        sex = toModelGender(entity.sex),
        birthDate = entity.birthday,
        phoneNumber = entity.phoneNumber,
        isCompleted = entity.isCompleted,
        address = toContractModel(entity.address),
        payment = toPersonModel(entity.payment),
        stations = entity.stations,
        systemOptInStatus = toModelStatus(entity.optInSystem),
        partnerOptInStatus = toModelStatus(entity.optInPartner),
        isLocked = entity.isLocked
    )

    /**
     * Alert2 keeps its alert type in the field named value.
     */
    fun toNotificationReasonEntity(model: payment.AccountOffer.AlertType) = when (model) {
        // Eight alert types, each mapped to the same-named Alert2 constant.
        payment.AccountOffer.AlertType.PAYMENT_REJECTED -> Alert2.AlertType.PAYMENT_REJECTED
        payment.AccountOffer.AlertType.POST_PAYMENT_REJECTED -> Alert2.AlertType.POST_PAYMENT_REJECTED
        payment.AccountOffer.AlertType.INVALID_CB -> Alert2.AlertType.INVALID_CB
        payment.AccountOffer.AlertType.NO_VALID_SUBSCRIPTIONS -> Alert2.AlertType.NO_VALID_SUBSCRIPTIONS
        payment.AccountOffer.AlertType.PROOF_WAITING -> Alert2.AlertType.PROOF_WAITING
        payment.AccountOffer.AlertType.EXPIRING_CB -> Alert2.AlertType.EXPIRING_CB
        payment.AccountOffer.AlertType.EXPIRING_SOON_SUBSCRIPTION -> Alert2.AlertType.EXPIRING_SOON_SUBSCRIPTION
        payment.AccountOffer.AlertType.EXPIRING_SUBSCRIPTION -> Alert2.AlertType.EXPIRING_SUBSCRIPTION
    }

    /**
     * Reverse of toNotificationReasonEntity over the same eight constants, so converting an alert
     * type there and back returns it unchanged.
     */
    fun toNotificationReasonModel(entity: Alert2.AlertType) = when (entity) {
        Alert2.AlertType.PAYMENT_REJECTED -> payment.AccountOffer.AlertType.PAYMENT_REJECTED
        Alert2.AlertType.POST_PAYMENT_REJECTED -> payment.AccountOffer.AlertType.POST_PAYMENT_REJECTED
        Alert2.AlertType.INVALID_CB -> payment.AccountOffer.AlertType.INVALID_CB
        Alert2.AlertType.NO_VALID_SUBSCRIPTIONS -> payment.AccountOffer.AlertType.NO_VALID_SUBSCRIPTIONS
        Alert2.AlertType.PROOF_WAITING -> payment.AccountOffer.AlertType.PROOF_WAITING
        Alert2.AlertType.EXPIRING_CB -> payment.AccountOffer.AlertType.EXPIRING_CB
        Alert2.AlertType.EXPIRING_SOON_SUBSCRIPTION -> payment.AccountOffer.AlertType.EXPIRING_SOON_SUBSCRIPTION
        Alert2.AlertType.EXPIRING_SUBSCRIPTION -> payment.AccountOffer.AlertType.EXPIRING_SUBSCRIPTION
    }

    /**
     * isBlockingStatus and subscriptionId copy across unchanged; toNotificationModel reverses
     * this, so all three fields survive a round trip.
     */
    fun toNotificationEntity(model: payment.AccountOffer) = Alert2(
        value = toNotificationReasonEntity(model = model.alertType),
        isBlockingStatus = model.isBlockingStatus,
        subscriptionId = model.subscriptionId
    )

    fun toNotificationModel(entity: Alert2) = payment.AccountOffer(
        alertType = toNotificationReasonModel(entity = entity.value),
        isBlockingStatus = entity.isBlockingStatus,
        subscriptionId = entity.subscriptionId
    )

    /**
     * Keeps list size and order, converting each element with toNotificationEntity; an empty list
     * gives an empty list.
     */
    fun toNotificationEntities(model: List<payment.AccountOffer>) = model.map { toNotificationEntity(model = it) }

    /**
     * Same as above in reverse, element by element through toNotificationModel.
     */
    fun toNotificationModels(entity: List<Alert2>) = entity.map { toNotificationModel(entity = it) }
}
