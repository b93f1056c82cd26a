/*
 * Converts complaint mail models into the network MailBody and OkHttp multipart parts, maps
 * activity kinds to complaint types, and reads a content URI into an in-memory Attachment.
 * readAttachment produces the Attachment whose bytes later become form parts. toMailBody sends
 * those bytes under the field "attachments", and buildSingleAttachmentParts sends them under
 * "attachment". No state is held between calls.
 */
package app.mapper3

import android.content.Context
import android.net.Uri
import app.filename.FileNameResolver
import app.model2.ActivityKind
import app.model2.MailBody2
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.email.ComplaintType
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.email.MailBody
import document.Attachment
import okhttp3.MultipartBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

object ComplaintMailMapper {

    /**
     * Every part is sent as "multipart/form-data" whatever the Attachment's own mimeType, and the
     * part's filename is the attachment's name.
     */
    private fun buildAttachmentPart(model: Attachment)
            = model.data.toRequestBody("multipart/form-data".toMediaType())
            .let { requestBody ->
                MultipartBody.Part.createFormData(name = "attachments", filename = model.name, body = requestBody)
            }

    private fun buildAttachmentParts(model: List<Attachment>)
            = model.map { attachment -> buildAttachmentPart(attachment) }

    /**
     * Differs from buildAttachmentPart only in the singular form field name.
     */
    private fun buildSingleAttachmentPart(model: Attachment)
            = model.data.toRequestBody("multipart/form-data".toMediaType())
        .let { requestBody ->
            MultipartBody.Part.createFormData(name = "attachment", filename = model.name, body = requestBody)
        }

    /**
     * PARK maps to PARKING, and the other kinds map to the constants of the same name.
     */
    fun toComplaintType(model: ActivityKind)
            = when (model) {
        ActivityKind.TRIP -> ComplaintType.TRIP
        ActivityKind.SUBSCRIPTION -> ComplaintType.SUBSCRIPTION
        ActivityKind.PAYMENT -> ComplaintType.PAYMENT
        ActivityKind.PARK -> ComplaintType.PARKING
    }

    fun toMailBody(model: MailBody2)
            = MailBody(model.message, buildAttachmentParts(model.attachments))

    fun readAttachment(context: Context,
                       uri: Uri,
                       mimeType: String?)
            : Attachment {
        val filename = FileNameResolver.resolveDisplayName(context, uri)
        // openInputStream may return null, and then the content below becomes an empty array.
        val stream = context.contentResolver.openInputStream(uri)

        // The whole content is read into memory, until the end of the stream
        val content = stream?.use { it.readBytes() } ?: ByteArray(0)
        // This is the number of bytes actually read, so a missing stream gives size 0 rather than
        // an error.
        val attachmentSize = content.size

        return Attachment(
            name = filename,
            uri = uri.toString(),
            mimeType = mimeType,
            size = attachmentSize,
            data = content
        )
    }

    fun buildSingleAttachmentParts(model: List<Attachment>)
            = model.map { attachment -> buildSingleAttachmentPart(attachment) }
}
