/*
 * Shows filters as rows, each with a title, an icon and a switch. Whether a row is on is held in
 * the base adapter's selection state, which binding and selectedFilters both read.
 */
package app.ui.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import app.map.model.FilterItem
import app.sectioned.BaseRecyclerAdapter
import com.telmerio.vls.ViewIds
import com.telmerio.vls.vilnius.R

class FilterAdapter(private val context: Context) : BaseRecyclerAdapter<FilterItem>() {

  init {
    // Stable ids come from getItemId, which uses the filter type's ordinal, so each type should
    // appear at most once in the list.
    setHasStableIds(true)
  }

  override fun createSearchableViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
    val view = inflate(R.layout.filter_item, parent)
    return FilterViewHolder(view)
  }

  fun selectFilter(filter: FilterItem) {
    if (filter.selectedType != filter.type) {
      // When the filter's selected type differs from its own type, the row whose type equals the
      // selected type is turned off if it is currently selected.
      val position = findPosition { it.type == filter.selectedType }
      if (isSelected(position)) {
        toggleSelection(position)
      }
    }
  }

  /** The filters switched on. */
  val selectedFilters: List<FilterItem>
    get() = items.filter { isSelected(it) }

  override fun getItemId(position: Int): Long {
    val item = getItem(position)
    return item.type.ordinal.toLong()
  }

  inner class FilterViewHolder(view: View) : BaseViewHolder(view) {
    public override fun bind(item: FilterItem, position: Int) {
      itemView.findViewById<CheckedTextView>(ViewIds.filterTitle).setText(item.title)
      itemView.findViewById<ImageView>(ViewIds.filterIcon)
        .setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(itemView.context, item.iconRes))
      // The title's checked state and the switch both mirror this one selection flag, looked up by
      // position.
      val selected = isSelected(position)
      itemView.findViewById<CheckedTextView>(ViewIds.filterTitle).setChecked(selected)
      itemView.findViewById<SwitchCompat>(ViewIds.filterSwitch).setChecked(selected)
    }
  }
}
