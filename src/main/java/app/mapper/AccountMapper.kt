package app.mapper

import app.config2.OperationStatus
import app.config2.PaymentType
import app.util.FormatUtils.Formatter2
import app.util.MultiFormatDateParser
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.PaymentMethod
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.TransactionState
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.account.Account
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.account.AccountCgausValidated
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.account.AccountEligibleOffer
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.account.Address
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.account.Alert
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.account.CompleteAccount
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.account.EligibilityDetails
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.account.PatchAccount
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.account.PaymentInfos
import payment.AccountPatch
import payment.AccountRequest
import payment.Account2
import payment.Account2.AccountStatus as DomainStatus
import payment.Account2.DomainSex
import payment.AccountCgau
import payment.AccountOffer
import payment.AccountOffer.AlertType as DomainAlertStatus
import payment.AccountOfferGroupItem
import payment.Address2
import payment.DomainEligibilityDetails
import payment.Payment

object AccountMapper {

    // DOMAIN -> DTO
    fun toDtoPaymentMethod(model: PaymentType?) = when(model) {
        // A null payment type stays null; no default method is chosen here.
        null -> null
        PaymentType.ADP -> PaymentMethod.ADP
        PaymentType.CB -> PaymentMethod.CB
        PaymentType.CH -> PaymentMethod.CH
        PaymentType.PARTENAIRE -> PaymentMethod.PARTENAIRE
    }

    // DOMAIN -> DTO
    fun toDtoSex(model: DomainSex?) = when(model) {
        null -> null
        DomainSex.MALE -> Account.Sex.M
        DomainSex.FEMALE -> Account.Sex.F
        DomainSex.OTHER -> Account.Sex.O
        DomainSex.UNKNOWN -> Account.Sex.UNKNOWN
    }

    // DOMAIN -> DTO
    fun toDtoAddress(model: Address2?) = model?.run {
        // Only street and complement go into the DTO Address, with street stored as name;
        // toDtoPatchAccount copies city, zip code and country onto PatchAccount's own fields. A
        // null address gives null.
        Address(name = this.street, complement = this.complement)
    }

    // DOMAIN -> DTO
    fun toDtoCompleteAccount(model: AccountRequest): CompleteAccount = model.run{
        // Sex is the only field given a default: a null domain sex is sent as Account.Sex.UNKNOWN
        // rather than null.
        CompleteAccount(
            sex = toDtoSex(this.sex) ?: Account.Sex.UNKNOWN,
            firstName = this.firstName,
            lastName = this.lastName,
            personalIdentifier = this.personalIdentifier,
            birthDate = this.birthDate,
            phoneNumber = this.phoneNumber
        )
    }

    // DOMAIN -> DTO
    fun toDtoPatchAccount(model: AccountPatch): PatchAccount = model.run {
        // The address is split across five PatchAccount fields: street and complement through
        // toDtoAddress, and city, zipCode and country directly, so a null address leaves all of
        // them null. Opt-ins are matched by enum name with valueOf, so a domain opt-in whose name
        // has no Account.OptIn constant throws IllegalArgumentException.
        PatchAccount(
                sex = toDtoSex(this.sex),
                email = this.email,
                firstName = this.firstName,
                lastName = this.lastName,
                personalIdentifier = this.personalIdentifier,
                phoneNumber = this.phoneNumber,
                address = toDtoAddress(this.address),
                city = this.address?.city,
                zipCode = this.address?.zipCode,
                country = this.address?.country,
                optInSystem = this.optInSystem?.let { Account.OptIn.valueOf(it.name) },
                optInPartner = this.optInPartner?.let { Account.OptIn.valueOf(it.name) }
        )
    }

    ////// DTO -> Domain
    fun toDomainPaymentMethod(dto: PaymentMethod?) = when(dto) {
        // Inverse of toDtoPaymentMethod, with null again mapping to null.
        null -> null
        PaymentMethod.ADP -> PaymentType.ADP
        PaymentMethod.CB -> PaymentType.CB
        PaymentMethod.CH -> PaymentType.CH
        PaymentMethod.PARTENAIRE -> PaymentType.PARTENAIRE
    }

    ////// DTO -> Domain
    fun toDomainTransactionState(dto: TransactionState) = when(dto) {
        // The when has no null or else branch, so adding a TransactionState constant without a
        // matching branch fails compilation rather than being mapped silently.
        TransactionState.NOT_CONNECTED -> OperationStatus.NOT_CONNECTED
        TransactionState.UNKNOW -> OperationStatus.UNKNOW
        TransactionState.UNSTARTED -> OperationStatus.UNSTARTED
        TransactionState.RUNNING -> OperationStatus.RUNNING
        TransactionState.OK -> OperationStatus.OK
        TransactionState.NOK -> OperationStatus.NOK
        TransactionState.ABORT -> OperationStatus.ABORT
        TransactionState.TIME_OUT -> OperationStatus.TIME_OUT
    }

    ////// DTO -> Domain
    fun toDomainOptIn(dto: Account.OptIn?) = when (dto) {
        // A missing opt-in counts as UNSEEN, so this function never returns null and both opt-in
        // statuses on the domain account are always set.
        Account.OptIn.SEEN -> DomainStatus.SEEN
        Account.OptIn.ACTIVATED -> DomainStatus.ACTIVATED
        Account.OptIn.UNSEEN -> DomainStatus.UNSEEN
        null -> DomainStatus.UNSEEN
    }

    /**
     * Null and UNKNOWN both become DomainSex.UNKNOWN, so the two cannot be told apart after
     * mapping.
     */
    fun toDomainSex(dto: Account.Sex?) = when(dto){
        Account.Sex.M -> DomainSex.MALE
        Account.Sex.F -> DomainSex.FEMALE
        Account.Sex.O -> DomainSex.OTHER
        Account.Sex.UNKNOWN -> DomainSex.UNKNOWN
        null -> DomainSex.UNKNOWN
    }

    fun toDomainAccount(dto: Account, dtoPayment: PaymentInfos? = null) : Account2 {
        // The id is checked before anything is built, so an Account2 is never created without
        // one. A null id throws InstantiationException instead.
        if(dto.id == null) throw InstantiationException("Account ID (UUID) is null")
        return dto.run {
            // The account counts as completed only when completion is exactly 1.0. Each station
            // entry goes through toInt() before widening to Long, so it is limited to Int range. A
            // null address still yields an Address2 whose street and complement are null.
            Account2(
                    id = dto.id,
                    email = dto.email,
                    firstName = Formatter2.normalizeWord(dto.firstName),
                    lastName = Formatter2.normalizeWord(dto.lastName),
                    personalIdentifier = dto.personalIdentifier,
                    sex = toDomainSex(dto.sex),
                    birthDate = dto.birthDate,
                    phoneNumber = dto.phoneNumber,
                    isCompleted = dto.completion == 1.0,

                    address = Address2(
                            street = dto.address?.name,
                            complement = dto.address?.complement,
                            city = dto.city,
                            zipCode = dto.zipCode,
                            country = dto.country
                    ),
                    payment = toDomainPaymentInfos(dtoPayment),
                    stations = dto.stations.map{ it.toInt().toLong()},
                    systemOptInStatus = toDomainOptIn(dto.optInSystem),
                    partnerOptInStatus = toDomainOptIn(dto.optInPartner),
                    isLocked = dto.isLocked
            )
        }
    }

    /**
     * Each absent validation flag reads as false. For example, a null vlsCgauValidated with the
     * other two flags true gives false, true, true.
     */
    fun toDomainCgauValidation(dto: AccountCgausValidated) = dto.run {
        AccountCgau(
                vlsCgauValidated = dto.vlsCgauValidated ?: false,
                vldCgauValidated = dto.vldCgauValidated ?: false,
                parkingCgauValidated = dto.parkingCgauValidated ?: false
        )
    }

    fun toDomainEligibleOffer(dto: AccountEligibleOffer) = dto.run {
        // offerId is copied unchanged, and a null eligibilityDetails stays null in the item.
        AccountOfferGroupItem(offerId = dto.offerId, eligibilityDetails = toDomainEligibilityDetails(dto.eligibilityDetails))
    }

    fun toDomainAlertStatus(dto: Alert.Status) = when(dto) {
        // Constants are mapped one-to-one by name. There is no null branch because the parameter
        // type is non-null.
        Alert.Status.PAYMENT_REJECTED-> DomainAlertStatus.PAYMENT_REJECTED
        Alert.Status.POST_PAYMENT_REJECTED -> DomainAlertStatus.POST_PAYMENT_REJECTED
        Alert.Status.INVALID_CB -> DomainAlertStatus.INVALID_CB
        Alert.Status.NO_VALID_SUBSCRIPTIONS -> DomainAlertStatus.NO_VALID_SUBSCRIPTIONS
        Alert.Status.PROOF_WAITING -> DomainAlertStatus.PROOF_WAITING
        Alert.Status.EXPIRING_CB -> DomainAlertStatus.EXPIRING_CB
        Alert.Status.EXPIRING_SUBSCRIPTION -> DomainAlertStatus.EXPIRING_SUBSCRIPTION
        Alert.Status.EXPIRING_SOON_SUBSCRIPTION -> DomainAlertStatus.EXPIRING_SOON_SUBSCRIPTION
    }

    fun toDomainAlert(dto: Alert) = dto.run {
        // value is the alert's status. A null isBlockingStatus counts as non-blocking, and
        // subscriptionId is copied as is.
        AccountOffer(alertType = toDomainAlertStatus(value), isBlockingStatus = isBlockingStatus ?: false, subscriptionId = subscriptionId)
    }

    fun toDomainEligibilityDetails(dto: EligibilityDetails?) = when(dto) {
        // Unlike sex and opt-in, a missing eligibility detail gets no default and stays null.
        null -> null
        EligibilityDetails.OFFER_AGE_INVALID -> DomainEligibilityDetails.OFFER_AGE_INVALID
        EligibilityDetails.ALREADY_VALID_SUBSCRIPTION -> DomainEligibilityDetails.ALREADY_VALID_SUBSCRIPTION
        EligibilityDetails.BATTERY_SUBSCRIPTION_INELIGIBLE -> DomainEligibilityDetails.BATTERY_SUBSCRIPTION_INELIGIBLE
        EligibilityDetails.ELIGIBLE -> DomainEligibilityDetails.ELIGIBLE
    }

    /**
     * A null dto gives Payment.empty, never null. A null paymentValid reads as false.
     */
    fun toDomainPaymentInfos(dto: PaymentInfos?) = if (dto != null) {
        // The card number is stored as the result of Formatter2.maskCardNumber, not the raw DTO
        // value, while id and iban are copied unchanged.
        Payment(
            id = dto.id,
            isValid = dto.paymentValid == true,
            method = toDomainPaymentMethod(dto.paymentMethod),
            cardNumber = Formatter2.maskCardNumber(dto.cardNumber),
            cardExpirationDate = dto.cardExpirationDate?.let {
                // The parser runs only when an expiration date string is present; a null date
                // stays null.
                MultiFormatDateParser.parseDate(it)
            },
            iban = dto.iban
        )
    } else Payment.empty

    /**
     * A null list gives an empty list rather than null. Otherwise order is kept, and filterNotNull
     * drops any entry whose conversion returns null.
     */
    fun toDomainPaymentMethods(dto: List<PaymentMethod>?) = dto?.map {
        toDomainPaymentMethod(it)
    }?.filterNotNull() ?: emptyList()

    /**
     * Produces one AccountOffer per alert in the same order; an empty list maps to an empty list.
     */
    fun toDomainAlerts(dto: List<Alert>) = dto.map {
        toDomainAlert(it)
    }

    /**
     * Produces one AccountOfferGroupItem per eligible offer in the same order, so the result size
     * equals the input size.
     */
    fun toDomainEligibleOffers(dto: List<AccountEligibleOffer>) = dto.map {
        toDomainEligibleOffer(it)
    }
}
