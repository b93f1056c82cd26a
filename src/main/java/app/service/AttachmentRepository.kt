package app.service

import document.Attachment
import document.DeprecatedDocument2
import document.Document2
import fo.b_2
import fo.n_2
import java.util.UUID

interface AttachmentRepository {
    /**
     * Upload yields DeprecatedDocument2 while lookup by id yields Document2; the types differ.
     */
    fun uploadAttachment(attachment: Attachment, refresh: Boolean = true): n_2<DeprecatedDocument2>
    fun getAttachment(id: UUID, refresh: Boolean = true): n_2<Document2>
    fun deleteAttachment(id: UUID, refresh: Boolean = true): b_2
}
