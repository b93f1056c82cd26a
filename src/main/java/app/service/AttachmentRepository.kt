/*
 * Uploads, fetches and deletes attachments; uploading yields a DeprecatedDocument2 while fetching
 * by UUID yields a Document2.
 */
package app.service

import document.Attachment
import document.DeprecatedDocument2
import document.Document2
import io.reactivex.Completable
import io.reactivex.Observable
import java.util.UUID

interface AttachmentRepository {
    fun uploadAttachment(attachment: Attachment, refresh: Boolean = true): Observable<DeprecatedDocument2>
    fun getAttachment(id: UUID, refresh: Boolean = true): Observable<Document2>
    /**
     * Completable signals only completion or error, so no deleted item comes back.
     */
    fun deleteAttachment(id: UUID, refresh: Boolean = true): Completable
}
