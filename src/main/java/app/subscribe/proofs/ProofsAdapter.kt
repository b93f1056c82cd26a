/*
 * Recycler adapter listing contract proofs, each row offering upload, view, delete and
 * model-download actions that are handed to listeners set by the host. An upload or delete click
 * stores that row's position; the host later calls updateProofAt or clearDeleteProof, which apply
 * the outcome to the stored row, refresh it and reset the position to -1. Rows with an attachment
 * show its display name, read from the content resolver when it has one.
 */
package app.subscribe.proofs

import android.net.Uri
import android.provider.OpenableColumns
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.sectioned.BaseRecyclerAdapter
import com.telmerio.vls.ViewIds
import com.telmerio.vls.vilnius.R
import document.Attachment
import document.DeprecatedDocument2
import ui.dialog.ConfirmDialog

class ProofsAdapter : BaseRecyclerAdapter<ProofItem>() {

    private var itemClickListener: ItemClickListener? = null
    private var viewListener: ViewListener? = null
    private var deleteListener: DeleteListener? = null

    /**
     * Set by an upload click and reset to -1 once updateProofAt applies a result; only the latest
     * click's position is kept.
     */
    private var pendingUploadPosition = -1
    /**
     * Same pattern for delete clicks, consumed by clearDeleteProof.
     */
    private var pendingDeletePosition = -1

    /**
     * Writes the attachment and document to the row recorded by the last upload click; if no item
     * is found there, nothing changes and the pending position stays as it was.
     */
    fun updateProofAt(attachment: Attachment, document: DeprecatedDocument2) {
        val position = pendingUploadPosition
        getItemOrNull(position)?.apply {
            this.attachment = attachment
            this.document = document
            notifyItemChanged(position)
            pendingUploadPosition = -1
        }
    }

    /**
     * Empties the row recorded by the last delete click, so on rebind it returns to the
     * no-attachment layout.
     */
    fun clearDeleteProof() {
        val position = pendingDeletePosition
        getItemOrNull(position)?.apply {
            this.attachment = null
            this.document = null
            notifyItemChanged(position)
            pendingDeletePosition = -1
        }
    }

    /** The proofs are listed once, so a later list does not drop the documents attached. */
    fun canUpdate() = items.isEmpty()

    fun submitList(proofs: List<ProofItem>) = setItems(proofs)

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): ProofViewHolder {
        val itemView = inflate(R.layout.proof_item, parent, false)
        return ProofViewHolder(itemView)
    }

    fun setItemClickListener(listener: ItemClickListener) {
        itemClickListener = listener
    }

    fun setViewListener(listener: ViewListener) {
        viewListener = listener
    }

    fun setDeleteListener(listener: DeleteListener) {
        deleteListener = listener
    }

    inner class ProofViewHolder(itemView: View) : BaseViewHolder(itemView) {

        override fun bind(item: ProofItem, position: Int) {
            val context = itemView.context
            itemView.findViewById<TextView>(ViewIds.proofName).text = item.proof.name

            // Upload Button
            itemView.findViewById<TextView>(ViewIds.uploadButton).setOnClickListener {
                // Recorded before the listener runs so that updateProofAt later knows which row
                // the upload belongs to.
                pendingUploadPosition = position
                itemClickListener?.onItemClick(item, position)
            }

            // View proof
            itemView.findViewById<ImageView>(ViewIds.viewProofButton).setOnClickListener {
                // Built fresh for each click; with no attachment, the dialog shows an empty image
                // view.
                val imageView = ImageView(itemView.context)
                item.attachment?.let { proof ->
                    imageView.setImageURI(Uri.parse(proof.uri))
                } ?: run {
                    imageView.setImageURI(null)
                }
                ConfirmDialog.Builder(itemView.context)
                        .setTitle(item.proof.name)
                        .setContentView(imageView)
                        .setOkButton(R.string.ok)
                        .show()
            }

            // Delete proof
            itemView.findViewById<ImageView>(ViewIds.deleteButton).setOnClickListener {
                pendingDeletePosition = position
                deleteListener?.onDelete(item, position)
            }

            // Row views are reused, so both branches set visibility explicitly to clear state left
            // by a previously bound item.
            item.attachment?.let {
                val uri = Uri.parse(it.uri)
                itemView.findViewById<ImageView>(ViewIds.viewProofButton).visibility = View.VISIBLE


                // Asks the content provider for the display name; with a null cursor or no row, it
                // falls back to the attachment's own name.
                val cursor = context.contentResolver.query(uri, null, null, null, null)
                if (cursor != null && cursor.moveToNext()) {
                    val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    val displayName = cursor.getString(nameIndex)
                    cursor.close()
                    itemView.findViewById<TextView>(ViewIds.attachmentName).text = displayName
                } else {
                    cursor?.close()
                    itemView.findViewById<TextView>(ViewIds.attachmentName).text = it.name
                }

                itemView.findViewById<RelativeLayout>(ViewIds.attachmentLayout).visibility = View.VISIBLE
            } ?: run {
                itemView.findViewById<RelativeLayout>(ViewIds.attachmentLayout).visibility = View.GONE
                itemView.findViewById<ImageView>(ViewIds.viewProofButton).visibility = View.GONE
            }
            // The download button is shown only for proofs that have a model id.
            if (item.proof.modelId == null) {
                itemView.findViewById<TextView>(ViewIds.downloadModelButton).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(ViewIds.downloadModelButton).visibility = View.VISIBLE
                itemView.findViewById<TextView>(ViewIds.downloadModelButton).setOnClickListener {
                    viewListener?.onView(item, position)
                }
            }
        }
    }

    interface ItemClickListener {
        fun onItemClick(item: ProofItem, position: Int)
    }

    interface ViewListener {
        fun onView(item: ProofItem, position: Int)
    }

    interface DeleteListener {
        fun onDelete(item: ProofItem, position: Int)
    }

}
