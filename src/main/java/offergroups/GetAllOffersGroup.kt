/*
 * Recycler adapter listing offer groups sorted by their position field, each row showing the title
 * and description in Android's built-in two-line list item.
 */
package offergroups

import android.view.ViewGroup
import android.widget.TextView
import app.offer.Grouping2
import app.sectioned.BaseRecyclerAdapter

/**
 * The offer groups, by position, each with its title and description.
 */
class GetAllOffersGroup : BaseRecyclerAdapter<Grouping2>(showEmptyItem = false) {

    /**
     * Equal positions compare as zero, so the order between them is left to the base adapter's
     * sort.
     */
    override fun compare(lhs: Grouping2, rhs: Grouping2): Int = lhs.position.compareTo(rhs.position)

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBase =
        GroupHolder(inflate(android.R.layout.simple_list_item_2, parent))

    inner class GroupHolder(view: android.view.View) : ItemViewHolder(view) {
        // text1 and text2 are the ids inside simple_list_item_2; swapping the layout requires
        // matching ids.
        private val title: TextView = view.findViewById(android.R.id.text1)
        private val description: TextView = view.findViewById(android.R.id.text2)

        override fun bind(item: Grouping2, position: Int) {
            title.text = item.title
            description.text = item.description
        }
    }
}
