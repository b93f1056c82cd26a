/*
 * Binds station events into a RecyclerView list, where each row shows the title and description
 * from the event's content. Item storage and click handling come from the base adapter, which the
 * fragment uses through setItems and setOnItemClickListener.
 */
package com.telmerio.vls.app.stationevents

import android.view.View
import android.view.ViewGroup
import app.sectioned.BaseRecyclerAdapter
import com.telmerio.vls.vilnius.R
import events2.DisplayableEvent2
import kotlinx.android.synthetic.main.station_event_item.view.*

internal class StationEventsAdapter : BaseRecyclerAdapter<DisplayableEvent2>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // Every view type gets this same layout, since viewType is ignored.
        val itemView = inflateView(R.layout.station_event_item, parent)
        return ItemViewHolder(itemView)
    }

    inner class ItemViewHolder(view: View) : BaseRecyclerAdapter<DisplayableEvent2>.BaseViewHolder(view){
        override fun bind(item: DisplayableEvent2, position: Int) {
            val eventItem = item.content
            itemView.detailTitle.text = eventItem.title
            itemView.detailDescription.text = eventItem.description
        }
    }
}
