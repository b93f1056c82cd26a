/*
 * Sends an email about one history entry of an account, with one method per HistoryItem subtype:
 * transaction, trip, park or subscription. Each takes a MailBody2 and returns a Completable, so
 * callers learn only completion or error.
 */
package app.service

import app.model2.HistoryItem
import app.model2.MailBody2
import io.reactivex.Completable
import java.util.UUID

interface MailRepository {
    fun sendTransactionMail(accountId: UUID,  transaction: HistoryItem.Transaction, mailBody: MailBody2, refresh: Boolean = true): Completable
    fun sendTripMail(accountId: UUID,  trip: HistoryItem.Trip, mailBody: MailBody2, refresh: Boolean = true): Completable
    fun sendParkMail(accountId: UUID,  park: HistoryItem.Park, mailBody: MailBody2, refresh: Boolean = true): Completable
    fun sendSubscriptionMail(accountId: UUID,  subscription: HistoryItem.Subscription, mailBody: MailBody2, refresh: Boolean = true): Completable
}
