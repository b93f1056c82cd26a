/*
 * Shows a list of route instructions in a RecyclerView. Each row gets a distance label, an
 * instruction arrow, a road-type icon and HTML instruction text. The icons and text all come from
 * ItineraryInstructionFormatter.
 */
package itinerary.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.sectioned.BaseRecyclerAdapter
import app.views.setHtmlText
import views.setVisible
import com.telmerio.vls.ViewIds
import com.telmerio.vls.vilnius.R
import itinerary.Instruction
import itinerary.view.ItineraryInstructionFormatter.getInstructionIcon
import itinerary.view.ItineraryInstructionFormatter.getInstructionText
import itinerary.view.ItineraryInstructionFormatter.getRoadTypeIcon

class ItineraryInstructionAdapter : BaseRecyclerAdapter<Instruction>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        return InstructionViewHolder(inflate(R.layout.itinerary_instruction_item, parent))
    }

    inner class InstructionViewHolder(view: View) : BaseViewHolder(view) {
        override fun bind(item: Instruction, position: Int) {
            // The distance label is looked up twice, here and below as distance. Both lookups
            // return the same view, so its visibility is decided only after its text is set.
            val text = itemView.findViewById<TextView>(ViewIds.previousDistanceTextView)
            val context = itemView.context
            text.text = context.getString(
                R.string.itinerary_instruction_distance,
                item.distanceFromPrevious
            )
            // A type with no arrow of its own gets the transparent shape from the formatter, so
            // the image is blank rather than left over from a recycled row.
            val instructionIcon = itemView.findViewById<AppCompatImageView>(ViewIds.instructionTypeImageView)
            instructionIcon.setImageResource(
                getInstructionIcon(item.type)
            )
            val typeIcon = itemView.findViewById<AppCompatImageView>(ViewIds.roadTypeImageView)
            typeIcon.setImageResource(
                getRoadTypeIcon(item.roadType)
            )
            val instruction = itemView.findViewById<TextView>(ViewIds.instructionTextView)
            // The formatter's output can contain <b> tags around road names and sharing systems,
            // so the text is set as HTML rather than as plain text.
            instruction.setHtmlText(getInstructionText(context, item))
            val distance = itemView.findViewById<TextView>(ViewIds.previousDistanceTextView)
            // With distanceFromPrevious at 0 or below, the label whose text was just set is
            // hidden; with 120 it shows the formatted distance string.
            distance.setVisible(item.distanceFromPrevious > 0)
        }
    }
}
