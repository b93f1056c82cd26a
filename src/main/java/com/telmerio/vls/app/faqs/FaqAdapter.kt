/*
 * Lists FAQ entries in a recycler view, inflating faq_item for every row and showing the question
 * of each entry's first content.
 */
package com.telmerio.vls.app.faqs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.faq.model.Faq2
import com.telmerio.vls.ViewIds
import com.telmerio.vls.vilnius.R
import app.sectioned.BaseRecyclerAdapter

class FaqAdapter : BaseRecyclerAdapter<Faq2>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return FaqViewHolder(inflate(R.layout.faq_item, parent))
    }

    /*
     * View holder
     */
    inner class FaqViewHolder(view: View) : BaseViewHolder(view) {
        override fun bind(item: Faq2, position: Int) {
            // An entry with no contents leaves the question text null rather than failing.
            val content = item.contents.firstOrNull()
            itemView.findViewById<TextView>(ViewIds.faq_question).text = content?.question
        }
    }

}
