/*
 * Recycler adapter that shows each venue as a radio row with its name, its joined address and an
 * info button. The radio state comes from the base adapter's selection for that position, and info
 * taps are passed to clickListener.
 */
package app.subscribe.shops

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.TextView
import app.extensions.appendAll
import app.extensions.appendLine
import app.sectioned.BaseRecyclerAdapter
import com.telmerio.vls.ViewIds
import com.telmerio.vls.vilnius.R
import venue.Venue

class ShopAdapter : BaseRecyclerAdapter<Venue>() {

  /**
   * While null, info taps do nothing; otherwise it receives the venue and the position it was
   * bound at.
   */
  var clickListener: ((item: Venue, position: Int) -> Unit)? = null

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopViewHolder {
    val view = inflate(R.layout.shop_item, parent)
    return ShopViewHolder(view)
  }

  inner class ShopViewHolder(view: View) : BaseViewHolder(view) {

    override fun bind(item: Venue, position: Int) {
      itemView.findViewById<RadioButton>(ViewIds.shopRadio).isChecked = isSelected(position)

      val address = item.address

      itemView.findViewById<TextView>(ViewIds.shopText).text = StringBuilder()
        .appendLine(item.name)
        .appendLine(address?.run {
          // The address parts are joined with ", " on the line below the name.
          StringBuilder().appendAll(street, complement, zipCode, city, country, delimiter = ", ")
        })

      itemView.findViewById<ImageButton>(ViewIds.shopInfo).setOnClickListener {
        clickListener?.invoke(item, position)
      }
    }

  }

}
