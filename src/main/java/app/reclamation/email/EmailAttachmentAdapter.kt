/*
 * Recycler adapter that lists email attachments. Each row shows a preview image, a resolved
 * display name and a readable size, and the adapter can also sum all attachment sizes. Rows come
 * from BaseRecyclerAdapter's items, and the inner view holder binds them.
 */
package app.reclamation.email

import android.net.Uri
import android.text.format.Formatter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.filename.FileNameResolver
import app.sectioned.BaseRecyclerAdapter
import com.telmerio.vls.ViewIds
import com.telmerio.vls.vilnius.R
import document.Attachment

class EmailAttachmentAdapter : BaseRecyclerAdapter<Attachment>() {


    /**
     * Converts each size to Long before summing, so a total above the Int range does not overflow;
     * an empty list gives 0.
     */
    fun totalAttachmentSize() = items.map { it.size.toLong() }.sum()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentViewHolder {
        val view = inflateChild(R.layout.attachment_item, parent)
        return AttachmentViewHolder(view)
    }

    inner class AttachmentViewHolder(view: View) : BaseViewHolder(view) {

        override fun bind(item: Attachment, position: Int) {
            // Parses the stored string URI once and reuses it for both the preview image and the
            // display-name lookup.
            val uri = Uri.parse(item.uri)
            itemView.findViewById<ImageView>(ViewIds.preview).setImageURI(uri)
            itemView.findViewById<TextView>(ViewIds.title).text = FileNameResolver.resolveDisplayName(itemView.context, uri)
            // formatFileSize turns the raw byte count into a short localized string with units
            // such as kB or MB.
            itemView.findViewById<TextView>(ViewIds.size).text = Formatter.formatFileSize(itemView.context, item.size.toLong())
        }
    }
}
