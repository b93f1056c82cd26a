/*
 * Declares operations that start processes on an account. Every method takes the account id and
 * emits ProcessResult2 through an Observable, and most of them also take a ProcessRequest.Builder
 * to describe the request.
 */
package app.api

import app.request.ProcessRequest
import app.request.ProcessResult2
import io.reactivex.Observable
import java.util.UUID

interface ProcessRepository {
    /**
     * Only subscribe takes a ProcessType along with the builder.
     */
    fun subscribe(accountId: UUID, processBuilder: ProcessRequest.Builder, processType: ProcessRequest.ProcessType, refresh:Boolean= true) : Observable<ProcessResult2>
    fun createDefect(accountId: UUID, processBuilder: ProcessRequest.Builder,refresh:Boolean= true) : Observable<ProcessResult2>
    fun regularizeTransaction(accountId: UUID, processBuilder: ProcessRequest.Builder,refresh:Boolean= true) : Observable<ProcessResult2>
    fun createCAB(accountId: UUID, processBuilder: ProcessRequest.Builder, refresh:Boolean= true): Observable<ProcessResult2>
    /**
     * This is the only operation here with no refresh parameter.
     */
    fun unsubscribeAccount(accountId: UUID, processBuilder: ProcessRequest.Builder) : Observable<ProcessResult2>
    /**
     * Takes an orphan flag instead of a request builder.
     */
    fun registerCB(accountId: UUID, orphan: Boolean, refresh:Boolean= true): Observable<ProcessResult2>
    fun confirmRegisterCB(accountId: UUID, processId: Long, refresh: Boolean= true): Observable<ProcessResult2>
}
