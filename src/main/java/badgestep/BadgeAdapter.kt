/*
 * Builds each badge cell in code: a vertical LinearLayout with an image above a centred name.
 * BadgeHolder binds the BadgeItem rows. Every bind of an item without a document blanks and hides
 * the image and calls the load listener. When an image arrives, bindBadgeImage stores it on the
 * matching item and refreshes that row, which then decodes the document's content into a bitmap.
 */
package badgestep

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.offer.Badge2
import app.sectioned.BaseRecyclerAdapter
import com.telmerio.vls.vilnius.R
import document.Document2
import ui.AppUtils

/**
 * The badges of the picker: image and name. An image is asked for through
 * [OnLoadImageListener] the first time its badge is shown.
 */
class BadgeAdapter : BaseRecyclerAdapter<BadgeItem?>(showEmptyItem = false) {

    /**
     * Receives the badge whose image is missing. bindBadgeImage is how the adapter takes that
     * image in.
     */
    interface OnLoadImageListener {
        fun onLoadImage(badge: Badge2)
    }

    /**
     * Null until set. Binds then make no request but still blank the image.
     */
    private var loadImageListener: OnLoadImageListener? = null

    fun setOnLoadImageListener(listener: OnLoadImageListener) {
        loadImageListener = listener
    }

    /** Keeps the loaded image on the badge's item and shows it. */
    fun bindBadgeImage(badge: Badge2, document: Document2) {
        // Rows match on badge equality, and only the first match is updated. A negative position,
        // taken as no match, leaves the adapter untouched.
        val position = findPosition { it?.badge == badge }
        if (position >= 0) {
            // The document is set on the existing item, which is a var, so the next bind of that
            // row sees it.
            getItem(position)?.document = document
            // Rebinds just this row, so the new image is decoded and shown.
            notifyItemChanged(position)
        }
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBase {
        val context = parent.context
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            // RecyclerView.LayoutParams, since the row is the item view itself. The width comes
            // from R.dimen.badge_item_width, and the height wraps the content.
            layoutParams = RecyclerView.LayoutParams(
                context.resources.getDimensionPixelSize(R.dimen.badge_item_width),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Child order matters: BadgeHolder reads index 0 as the image and index 1 as the name.
            addView(ImageView(context), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            addView(TextView(context).apply { gravity = Gravity.CENTER }, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }
        return BadgeHolder(row)
    }

    inner class BadgeHolder(view: LinearLayout) : ItemViewHolder(view) {
        /**
         * Depends on the child order set in onCreateItemViewHolder.
         */
        private val image = view.getChildAt(0) as ImageView
        private val name = view.getChildAt(1) as TextView

        override fun bind(item: BadgeItem?, position: Int) {
            item ?: return
            name.text = item.badge.name
            val document = item.document
            if (document == null) {
                // Clearing first stops a recycled cell from still showing another badge's image
                // while this one loads.
                image.setImageDrawable(null)
                loadImageListener?.onLoadImage(item.badge)
            } else {
                image.setImageBitmap(AppUtils.decodeBitmap(document.content))
            }
            // The image is visible only once a document is set.
            image.visibility = if (document == null) View.INVISIBLE else View.VISIBLE
        }
    }
}
