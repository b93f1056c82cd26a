/*
 * Sends complaint mails about one history item (a park, subscription, trip or transaction) for an
 * account through MailService, and returns each send as a cached Completable. All four send
 * methods follow the same path. Each reads the contract from AppConfig.city and builds a cache key
 * from the contract and the account. It converts the MailBody2 into a message and attachments with
 * ComplaintMailMapper, then calls sendMail with a complaint type and the item's pdf fields.
 * Finally it subscribes on the computation scheduler and passes the result through
 * cacheFlowableRefresh with the caller's refresh flag. Only the complaint type and the pdf fields
 * differ between the methods.
 */
package app.repository

import app.api2.MailService
import app.config2.AppConfig
import app.mapper3.ComplaintMailMapper
import app.mapper3.InvoiceMapper
import app.model2.ActivityKind
import app.model2.HistoryItem
import app.model2.MailBody2
import app.rxcache.cacheFlowableRefresh
import app.service.MailRepository
import app.session.SchedulerSet
import app.util.FormatUtils
import io.reactivex.Completable
import java.util.UUID
import javax.inject.Inject

/**
 * The contract from AppConfig.city serves as the sendMail endpoint and as part of every cache key.
 */
class ContractMailRepository @Inject constructor(
    private val behavior: AppConfig,
    private val api: MailService,
    private val schedulers: SchedulerSet
) : MailRepository {

    private val mailMapper = ComplaintMailMapper
    private val paymentMapper = InvoiceMapper

    override fun sendParkMail(accountId: UUID, park: HistoryItem.Park, mailBody: MailBody2, refresh: Boolean): Completable {
        val contract = behavior.city
        // Only park mails get the "(park)" suffix. Trip and transaction mails get their own
        // suffixes; subscription mails use the plain key.
        val cacheKey = "contracts/$contract/accounts/$accountId/sendMail(park)"
        // The body is mapped once, so the message and the attachments sent both come from the same
        // MailBody2.
        val body = mailMapper.toMailBody(mailBody)
        val operation = api.sendMail(
            endpoint = contract,
            accountId = accountId,
            complaintType = mailMapper.toComplaintType(ActivityKind.PARK),
            message = body.message,
            pdfParkId = park.id,
            pdfParkNumber = park.number,
            pdfParkName = park.name,
            attachments = body.attachments
        ).subscribeOn(schedulers.computationScheduler)

        // The key holds the contract and the account but not park.id, so mails about different
        // parks of one account share one cache entry.
        return operation.cacheFlowableRefresh(cacheKey, refresh)
    }

    override fun sendSubscriptionMail(accountId: UUID, subscription: HistoryItem.Subscription, mailBody: MailBody2, refresh: Boolean): Completable {
        val contract = behavior.city
        val cacheKey = "contracts/$contract/accounts/$accountId/sendMail"
        val body = mailMapper.toMailBody(mailBody)
        val operation = api.sendMail(
            endpoint = contract,
            accountId = accountId,
            complaintType = mailMapper.toComplaintType(ActivityKind.SUBSCRIPTION),
            message = body.message,
            pdfSubscriptionId = subscription.id,
            attachments = body.attachments
        ).subscribeOn(schedulers.computationScheduler)

        // The subscription is sent only by its id; no number or name fields go with it.
        return operation.cacheFlowableRefresh(cacheKey, refresh)
    }

    override fun sendTripMail(accountId: UUID, trip: HistoryItem.Trip, mailBody: MailBody2, refresh: Boolean): Completable {
        val contract = behavior.city
        val cacheKey = "contracts/$contract/accounts/$accountId/sendMail(trip)"
        val body = mailMapper.toMailBody(mailBody)
        val operation = api.sendMail(
            endpoint = contract,
            accountId = accountId,
            complaintType = mailMapper.toComplaintType(ActivityKind.TRIP),
            message = body.message,
            pdfSubscriptionId = trip.subscriptionId,
            pdfTripNumber = trip.number,
            attachments = body.attachments
        ).subscribeOn(schedulers.computationScheduler)

        return operation.cacheFlowableRefresh(cacheKey, refresh)
    }

    override fun sendTransactionMail(accountId: UUID, transaction: HistoryItem.Transaction, mailBody: MailBody2, refresh: Boolean): Completable {
        val contract = behavior.city
        val cacheKey = "contracts/$contract/accounts/$accountId/sendMail(transaction)"
        val body = mailMapper.toMailBody(mailBody)
        val operation = api.sendMail(
            endpoint = contract,
            accountId = accountId,
            complaintType = mailMapper.toComplaintType(ActivityKind.PAYMENT),
            message = body.message,
            pdfSubscriptionId = transaction.subscriptionId,
            pdfTransactionId = transaction.id,
            pdfTransactionAmount = transaction.amount,
            pdfTransactionDate = FormatUtils.DateAndPhoneFormat.formatDate(transaction.createdDate),
            pdfTransactionStatus = paymentMapper.toDtoStatus(transaction.status),
            attachments = body.attachments
        ).subscribeOn(schedulers.computationScheduler)

        return operation.cacheFlowableRefresh(cacheKey, refresh)
    }

}
