/*
 * Spinner adapter that keeps the full park list plus a filtered copy; assigning parks or a filter
 * rebuilds the copy and notifies the spinner, and positions index only that copy.
 */
package parkstep

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import park.Park2

/**
 * The parks of the spinner that pass the filter, by name.
 */
class ParkAdapter(private val context: Context) : BaseAdapter() {

    /**
     * With the default filter that accepts everything, every park is shown until setFilter is
     * called.
     */
    private var filter: (Park2) -> Boolean = { true }
    private var shown: List<Park2> = emptyList()

    var parks: List<Park2> = emptyList()
        set(value) {
            field = value
            clear()
        }

    fun setFilter(filter: (Park2) -> Boolean) {
        this.filter = filter
        clear()
    }

    /** Drops the parks shown and lists again those passing the filter now. */
    fun clear() {
        // The copy is rebuilt from the full list each time, so a filter set before the parks
        // arrive still applies once they are assigned.
        shown = parks.filter(filter)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = shown.size

    override fun getItem(position: Int): Park2 = shown[position]

    /**
     * Ids are positions in the filtered copy, so the same park gets a different id when the filter
     * changes.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // BaseAdapter's dropdown view calls this too; the TextView cast depends on the platform
        // layout's root being a text view.
        val view = convertView ?: LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false)
        (view as TextView).text = getItem(position).name
        return view
    }
}
