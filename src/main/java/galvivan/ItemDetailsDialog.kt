/*
 * A dialog that shows an item's label and description. A link row appears only when the item has a
 * non-empty external link, and tapping it opens that link through ActivityStarter.
 */
package galvivan

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.offer.Item2
import com.telmerio.vls.ViewIds
import com.telmerio.vls.vilnius.R
import navigation.ActivityStarter
import ui.dialog.ConfirmDialog

class ItemDetailsDialog(context: Context, private val item: Item2) : ConfirmDialog(context) {

    init {
        setContentView(R.layout.dialog_item_details)
        // The back press and outside touches do not dismiss this dialog.
        setCancelable(false)
        bindDetails()
    }

    private fun bindDetails() {
        findViewById<TextView>(ViewIds.labelTextView).text = item.label
        findViewById<TextView>(ViewIds.descriptionTextView).text = item.description
        val externalLink = item.externalLink
        if (!externalLink.isNullOrEmpty()) {
            findViewById<TextView>(ViewIds.linkTextView).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.linkTextView).setOnClickListener {
                openLink(this, it)
            }
        }
    }

    companion object {

        private fun openLink(dialog: ItemDetailsDialog, v: View) {
            // The link is read again at click time. A null link gives no URI, and then nothing is
            // opened.
            val uri = dialog.item.externalLink?.let { Uri.parse(it) }
            uri?.also {
                ActivityStarter.openUri(dialog.context, it)
            }
        }
    }
}
