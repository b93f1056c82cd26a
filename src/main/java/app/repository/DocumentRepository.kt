package app.repository

import app.api2.DocumentService
import app.config2.AppConfig
import app.mapper3.ComplaintMailMapper
import app.mapper3.DocumentMapper
import app.rxcache.cacheFlowableRefresh
import app.rxcache.cacheObservableRefresh
import app.rxutil.ErrorDelayingConcat
import app.service.AttachmentRepository
import app.storage2.DocumentDao
import app.session.SchedulerSet
import document.Attachment
import document.DeprecatedDocument2
import document.Document2
import io.reactivex.Completable
import io.reactivex.Observable
import java.util.UUID
import javax.inject.Inject

class DocumentRepository @Inject constructor(
    private val behavior: AppConfig,
    private val api: DocumentService,
    private val dao: DocumentDao,
    private val schedulers: SchedulerSet
) : AttachmentRepository {

    private val documentMapper = DocumentMapper
    private val entityMapper = app.mapper2.DocumentMapper
    private val attachmentMapper = ComplaintMailMapper

    override fun getAttachment(id: UUID, refresh: Boolean): Observable<Document2> {
        val contract = behavior.city
        // Reads behavior.city on every call rather than at construction, so each request uses the
        // contract current at call time.
        val cacheKey = "DocumentsRepository/get/$id"

        val local = dao.findById(id).toObservable()
            .subscribeOn(schedulers.singleScheduler)
            .map(entityMapper::toDocumentModel)

        val remote = api.getDocument(contract, id)
            .subscribeOn(schedulers.computationScheduler)
            .observeOn(schedulers.singleScheduler)
            .map(documentMapper::mapDocument)
            .doOnNext(::saveDocument)

        // On refresh both sources are combined; otherwise the remote one follows the local one
        val required = if (refresh) {
            ErrorDelayingConcat.concatEagerDelayed(local, remote)
        } else {
            local.onErrorResumeNext(remote)
        }

        return required.cacheObservableRefresh(cacheKey, refresh)
    }

    override fun deleteAttachment(id: UUID, refresh: Boolean): Completable {
        val cacheKey = "DocumentsService/delete/$id"
        val operation = api.deleteDocument(id)
            .subscribeOn(schedulers.computationScheduler)

        return operation.cacheFlowableRefresh(cacheKey, refresh)
    }

    /**
     * A single upload goes through the list path, so its cache key is the one-element list form,
     * e.g. "DocumentsService/upload/[content://files/a.pdf]".
     */
    override fun uploadAttachment(attachment: Attachment, refresh: Boolean): Observable<DeprecatedDocument2> =
        uploadDocuments(listOf(attachment), refresh)

    fun uploadDocuments(attachments: List<Attachment>, refresh: Boolean): Observable<DeprecatedDocument2> {
        val attachmentsIdentifiers = attachments.map(Attachment::uri)
        // The key is the files' uris in order, so two files of the same name keep apart:
        // ["content://files/a.pdf", "content://files/b.png"] gives
        // "DocumentsService/upload/[content://files/a.pdf, content://files/b.png]". The same uris
        // in another order give a different key, and an empty list gives "DocumentsService/upload/[]".
        val cacheKey = "DocumentsService/upload/$attachmentsIdentifiers"

        return api.createDocument(attachmentMapper.buildSingleAttachmentParts(attachments))
            .subscribeOn(schedulers.computationScheduler)
            .map(documentMapper::mapDeprecatedDocument)
            .cacheObservableRefresh(cacheKey, refresh)
    }

    /**
     * Uses the same entityMapper as the local read in getAttachment, so stored entities map back
     * to the same model.
     */
    private fun saveDocument(document: Document2) {
        dao.insert(entityMapper.toDocumentEntity(document))
    }

}
