/*
 * Lists supplement items in a recycler. Each cell shows label and price, plus either the item's
 * logo or, when there is none, its description. Binding a cell without a logo notifies the
 * missing-document listener. When a document arrives, updateDocument stores it on the matching
 * item and rebinds that cell. The info button forwards to the item click listener, and selection
 * handling is inherited from BaseRecyclerAdapter.
 */
package galvivan

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import app.sectioned.BaseRecyclerAdapter
import app.supplement.SupplementItem
import app.util.FormatUtils
import com.telmerio.vls.ViewIds
import com.telmerio.vls.vilnius.R
import document.Document2
import ui.AppUtils
import views.setVisible

class SupplementItemsAdapter : BaseRecyclerAdapter<SupplementItem>() {

    private var itemClickListener: OnItemClickListener? = null
    private var missingDocumentListener: OnMissingDocumentListener? = null

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = inflateView(R.layout.supplement_item, parent)
        return ItemViewHolder(view)
    }

    fun updateDocument(item: SupplementItem, document: Document2) {
        // Finds the row by comparing origin, not by the SupplementItem instance.
        val i = findPosition { it.origin == item.origin }
        getItem(i).logo = document
        // Rebinds the cell. Because logo is now set, bind shows the image and stops reporting the
        // item as missing.
        notifyItemChanged(i)
    }

    fun setItemClickListener(listener: OnItemClickListener) {
        this.itemClickListener = listener
    }

    fun setMissingDocumentListener(listener: OnMissingDocumentListener) {
        this.missingDocumentListener = listener
    }

    inner class ItemViewHolder(view: View) : BaseViewHolder(view) {

        override fun bind(item: SupplementItem, position: Int) {
            val origin = item.origin
            val itemDocument = item.logo
            itemView.findViewById<TextView>(ViewIds.labelTextView).text = origin.label
            itemView.findViewById<TextView>(ViewIds.descriptionTextView).text = origin.description
            // Show description when the item does not have a logo.
            itemView.findViewById<TextView>(ViewIds.descriptionTextView)
                .setVisible(origin.description.isNotEmpty() && itemDocument == null)

            // Decodes the content on every bind. A null document or null content gives a null
            // bitmap, which clears the image.
            val bitmap = itemDocument?.content?.let {
                AppUtils.decodeBitmap(
                    it
                )
            }
            itemView.findViewById<ImageView>(ViewIds.imageView).apply {
                setImageBitmap(bitmap)
                setVisible(itemDocument != null)
            }

            // Report items that have no document yet
            if (itemDocument == null) {
                // Fires on every bind of an item with no logo, including rebinds while scrolling,
                // so the listener can be called several times for the same item.
                missingDocumentListener?.onMissingDocument(item)
            }

            itemView.findViewById<ImageButton>(ViewIds.infoButton).setOnClickListener { v ->
                onItemButtonClick(item, v)
            }

            // The price is shown as an add-on, with "+ " in front of the formatted base price.
            itemView.findViewById<TextView>(ViewIds.priceTextView).text =
                "+ " + FormatUtils.Formatter2.instance.formatCurrency(origin.basePrice)
        }

        private fun onItemButtonClick(
            item: SupplementItem, v: View
        ) = itemClickListener?.onItemClick(item)
    }

    interface OnItemClickListener {
        fun onItemClick(item: SupplementItem)
    }

    interface OnMissingDocumentListener {
        fun onMissingDocument(item: SupplementItem)
    }

}
