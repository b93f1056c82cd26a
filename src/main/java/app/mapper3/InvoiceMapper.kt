/*
 * Converts remote invoice objects, namely sales, transactions, balances and their enums, into
 * ledger models, and can map a ledger status back to the remote form. The main path runs from
 * toTransactionModels through toTransactionModel, which maps each transaction's sales via
 * toSaleModels and toSaleModel. These in turn call the enum converters here and the external
 * subscription-type and account-type mappers. Every money field is divided by 100.0 on the way in,
 * and a transaction without a creation date is dropped instead of converted.
 */
package app.mapper3

import app.mapper.ModelMapper
import app.mapper.SubscriptionMapper
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.invoices.Balance
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.invoices.Direction
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.invoices.Sale
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.invoices.SaleAdditionalInfo
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.invoices.Status
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.invoices.Transaction
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.invoices.TypeInformation
import ledger.AdditionalInfoType
import ledger.Balance2
import ledger.Direction2
import ledger.Sale2
import ledger.SaleAdditionalInfo2
import ledger.SaleStatus
import ledger.Transaction2

object InvoiceMapper {

    /**
     * A missing status and Status.UNKNOWN both become SaleStatus.UNKNOWN, so the ledger models
     * built below always carry a non-null status.
     */
    fun toStatusModel(dto: Status?): SaleStatus = when (dto) {
        null -> SaleStatus.UNKNOWN
        Status.PAID -> SaleStatus.PAID
        Status.REJECTED -> SaleStatus.REJECTED
        Status.TO_DO -> SaleStatus.TO_DO
        Status.DOING -> SaleStatus.DOING
        Status.TO_INVOICE -> SaleStatus.TO_INVOICE
        Status.PAYBACKED -> SaleStatus.PAYBACKED
        Status.PARTIALLY_PAYBACKED -> SaleStatus.PARTIALLY_PAYBACKED
        Status.TO_CONTROL -> SaleStatus.TO_CONTROL
        Status.CANCELLED -> SaleStatus.CANCELLED
        Status.UNKNOWN -> SaleStatus.UNKNOWN
    }

    /**
     * The reverse of toStatusModel; a round trip keeps every value, except that a null remote
     * status comes back as Status.UNKNOWN.
     */
    fun toDtoStatus(model: SaleStatus): Status = when (model) {
        SaleStatus.PAID -> Status.PAID
        SaleStatus.REJECTED -> Status.REJECTED
        SaleStatus.TO_DO -> Status.TO_DO
        SaleStatus.DOING -> Status.DOING
        SaleStatus.TO_INVOICE -> Status.TO_INVOICE
        SaleStatus.PAYBACKED -> Status.PAYBACKED
        SaleStatus.PARTIALLY_PAYBACKED -> Status.PARTIALLY_PAYBACKED
        SaleStatus.TO_CONTROL -> Status.TO_CONTROL
        SaleStatus.CANCELLED -> Status.CANCELLED
        SaleStatus.UNKNOWN -> Status.UNKNOWN
    }

    fun toDirectionModel(dto: Direction): Direction2 = when (dto) {
        Direction.CREDIT -> Direction2.CREDIT
        Direction.DEBIT -> Direction2.DEBIT
    }

    /**
     * Each remote nature maps to the SaleKind of the same name; with no else branch, a new Nature
     * value must be added here before this compiles.
     */
    fun toNatureModel(dto: Sale.Nature): Sale2.SaleKind = when (dto) {
        Sale.Nature.CAUTION -> Sale2.SaleKind.CAUTION
        Sale.Nature.NEW_BADGE -> Sale2.SaleKind.NEW_BADGE
        Sale.Nature.SUBSCRIPTION -> Sale2.SaleKind.SUBSCRIPTION
        Sale.Nature.RENEWAL -> Sale2.SaleKind.RENEWAL
        Sale.Nature.CONSUMPTION -> Sale2.SaleKind.CONSUMPTION
        Sale.Nature.CONSUMPTION_REDUCTION -> Sale2.SaleKind.CONSUMPTION_REDUCTION
        Sale.Nature.SUBSCRIPTION_REDUCTION -> Sale2.SaleKind.SUBSCRIPTION_REDUCTION
        Sale.Nature.RENEWAL_REDUCTION -> Sale2.SaleKind.RENEWAL_REDUCTION
        Sale.Nature.SERVICE -> Sale2.SaleKind.SERVICE
        Sale.Nature.CREDIT_RECOVERY -> Sale2.SaleKind.CREDIT_RECOVERY
        Sale.Nature.DEBIT_RECOVERY -> Sale2.SaleKind.DEBIT_RECOVERY
        Sale.Nature.REGULARIZATION -> Sale2.SaleKind.REGULARIZATION
        Sale.Nature.BIKE -> Sale2.SaleKind.BIKE
        Sale.Nature.OPTION -> Sale2.SaleKind.OPTION
        Sale.Nature.INSURANCE -> Sale2.SaleKind.INSURANCE
        Sale.Nature.EQUIPMENT -> Sale2.SaleKind.EQUIPMENT
        Sale.Nature.REFUND -> Sale2.SaleKind.REFUND
    }

    fun toTypeInfoModel(dto: TypeInformation): AdditionalInfoType = when (dto) {
        TypeInformation.OTHER -> AdditionalInfoType.OTHER
        TypeInformation.PERIOD -> AdditionalInfoType.PERIOD
        TypeInformation.SUBSCRIPTION -> AdditionalInfoType.SUBSCRIPTION
        TypeInformation.TRIP -> AdditionalInfoType.TRIP
    }

    /**
     * An absent type stays null instead of being defaulted to OTHER.
     */
    fun toSaleInfoModel(dto: SaleAdditionalInfo): SaleAdditionalInfo2 =
        SaleAdditionalInfo2(
            id = dto.id,
            type = dto.type?.let(::toTypeInfoModel)
        )

    /**
     * Optional remote fields such as nature, direction, subscription type, additional info and
     * account type stay null when absent, while status always gets a value from toStatusModel. The
     * amount and paybackAmount fields are divided by 100.0, so 1999 becomes 19.99. contractCode is
     * renamed to contract, and the saleAdditionnalInfo spelling is kept as the model declares it.
     */
    fun toSaleModel(dto: Sale): Sale2 =
        Sale2(
            id = dto.id,
            contract = dto.contractCode,
            accountId = dto.accountId,
            subscriptionId = dto.subscriptionId,
            externalRef = dto.externalRef,
            nature = dto.nature?.let(::toNatureModel),
            saleDate = dto.saleDate,
            amount = dto.amount.toDouble() / 100.0,
            direction = dto.direction?.let(::toDirectionModel),
            status = toStatusModel(dto.status),
            transactionId = dto.transactionId,
            subscriptionType = dto.subscriptionType?.let(SubscriptionMapper::mapSubscriptionType),
            saleAdditionnalInfo = dto.saleAdditionnalInfo?.let(::toSaleInfoModel),
            pankey = dto.pankey,
            parentId = dto.parentId,
            paybackAmount = dto.paybackAmount.toDouble() / 100.0,
            accountType = dto.accountType?.let(ModelMapper::toAccountTypeModel)
        )

    fun toTransactionModel(dto: Transaction): Transaction2? {
        // The "?: return null" on createdAt leaves the whole function before the object is built,
        // which is why the return type is nullable. A null sales list becomes an empty list, and
        // both amounts are divided by 100.0.
        return Transaction2(
            id = dto.id,
            contractCode = dto.contractCode,
            accountId = dto.accountId,
            status = toStatusModel(dto.status),
            amount = dto.amount.toDouble() / 100.0,
            pankey = dto.pankey,
            createdAt = dto.createdAt ?: return null,
            parentId = dto.parentId,
            regulationId = dto.regulationId,
            offerId = dto.offerId,
            sales = dto.sales?.let(::toSaleModels).orEmpty(),
            paymentRef = dto.paymentRef,
            paybackAmount = dto.paybackAmount.toDouble() / 100.0,
            paybackReason = dto.paybackReason
        )
    }

    /**
     * Keeps the count and order of the input sales.
     */
    fun toSaleModels(dto: List<Sale>): List<Sale2> = dto.map(InvoiceMapper::toSaleModel)
    /**
     * mapNotNull silently drops every transaction that lacks createdAt, so the result can be
     * shorter than the input; an empty input gives an empty list.
     */
    fun toTransactionModels(dto: List<Transaction>): List<Transaction2> = dto.mapNotNull(
        InvoiceMapper::toTransactionModel)

    /**
     * All three balance figures are divided by 100.0, so a due of 500 becomes 5.0.
     */
    fun toBalanceModel(dto: Balance): Balance2 =
        Balance2(
            due = dto.due.toDouble() / 100.0,
            dueToControl = dto.dueToControl.toDouble() / 100.0,
            credit = dto.credit.toDouble() / 100.0,
        )
}
