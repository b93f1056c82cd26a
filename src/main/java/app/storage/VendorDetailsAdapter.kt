/*
 * A RecyclerView adapter that shows three rows for one vendor and one legal type: a header, a
 * title and a body. The title combines the vendor's name with a value from the model for
 * legalType, and the body shows another such value. refreshItems rebuilds the rows from the model.
 * Each row type is paired with its own holder class for creation and binding. Stable ids come from
 * each item's id.
 */
package app.storage

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.Vendor
import io.didomi.sdk.rc_2
import io.didomi.sdk.t0_2
import io.didomi.sdk.vendors.VendorLegalType
import io.didomi.sdk.wc_2
import io.didomi.sdk.y1_2
import items.VendorDetailsItem

class VendorDetailsAdapter(
    private val model: wc_2,
    private val legalType: VendorLegalType
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * After refreshItems this always holds Header, Title and Body, in that order.
     */
    private var items: MutableList<VendorDetailsItem> = arrayListOf()

    init {
        refreshItems()
        // This is set in init, before the adapter can be attached, because RecyclerView only
        // accepts this change while no observer is registered.
        setHasStableIds(true)
    }

    /**
     * Rebuilds the list in place but does not notify RecyclerView, so callers outside init must
     * send a change notification themselves.
     */
    fun refreshItems() {
        items.clear()
        items.add(VendorDetailsItem.Header())
        val vendor: Vendor? = model.k0()?.value
        // A missing vendor, or a missing name, yields an empty title text through orEmpty.
        items.add(VendorDetailsItem.Title(vendor?.getName().orEmpty(), model.R0(legalType)))
        items.add(VendorDetailsItem.Body(model.N0(legalType)))
    }

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is VendorDetailsItem.Title -> VendorDetailsItem.Companion.titleViewType()
            is VendorDetailsItem.Body -> VendorDetailsItem.Companion.bodyViewType()
            is VendorDetailsItem.Header -> VendorDetailsItem.Companion.headerViewType()
        }
    }

    /**
     * The casts depend on onCreateViewHolder pairing rc_2 with Body rows and y1_2 with Title rows.
     * Header holders fall through both checks and receive no binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is rc_2) {
            val item = items[position] as VendorDetailsItem.Body
            holder.f(item.getContent())
        } else if (holder is y1_2) {
            val item = items[position] as VendorDetailsItem.Title
            holder.f(item.getPrimaryText(), item.getSecondaryText())
        }
    }

    /**
     * A view type outside the three from getItemViewType throws ClassCastException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        VendorDetailsItem.Companion.titleViewType() -> y1_2.c.a(parent)
        VendorDetailsItem.Companion.bodyViewType() -> rc_2.b.a(parent)
        VendorDetailsItem.Companion.headerViewType() -> t0_2.a.a(parent)
        else -> throw ClassCastException("Unknown viewType $viewType")
    }

    override fun getItemCount(): Int = items.size

    /**
     * The id is the hashCode of the item's getId widened to Long, so a rebuilt list keeps the same
     * ids for unchanged items.
     */
    override fun getItemId(position: Int): Long {
        return items[position].getId().hashCode().toLong()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }
}
