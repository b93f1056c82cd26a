/*
 * Recycler adapter that shows each declared bike defect type as an icon chosen from its code.
 * compare ranks items by descending order value, and getItemId reuses the row position as the id.
 */
package ixtania

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.defect.DefectType2
import app.sectioned.BaseRecyclerAdapter
import com.telmerio.vls.ViewIds
import com.telmerio.vls.vilnius.R

class DefectAdapter : BaseRecyclerAdapter<DefectType2>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
            DefectViewHolder(inflateChild(R.layout.defect_item, parent))

    inner class DefectViewHolder(view: View) : BaseViewHolder(view) {

        override fun bind(item: DefectType2, position: Int) {
            itemView.findViewById<ImageView>(ViewIds.defectIcon).setImageResource(iconFor(item.cdrCode))
        }
    }

    /**
     * Ids equal positions, so an item's id changes whenever items are inserted before it or
     * reordered.
     */
    override fun getItemId(position: Int) = position.toLong()

    /**
     * The operands are reversed to get descending order: comparing order 5 with order 2 computes
     * 2.compareTo(5) = -1, so the higher order comes first.
     */
    override fun compare(lhs: DefectType2, rhs: DefectType2) = rhs.order.compareTo(lhs.order)

    // Icon for a declared defect code; unknown codes fall back to the generic one
    private fun iconFor(code: String): Int {
        // Codes must match exactly, including case; seven codes have dedicated icons.
        return when (code) {
            "DT_DECLARED_312" -> R.drawable.ic_defect_feu
            "DT_DECLARED_313" -> R.drawable.ic_defect_roue
            "DT_DECLARED_314" -> R.drawable.ic_defect_frein
            "DT_DECLARED_315" -> R.drawable.ic_defect_pedale
            "DT_DECLARED_316" -> R.drawable.ic_defect_guidon
            "DT_DECLARED_317" -> R.drawable.ic_defect_selle
            "DT_DECLARED_441" -> R.drawable.ic_defect_electric_assistance
            else -> R.drawable.ic_defect_other
        }
    }
}
