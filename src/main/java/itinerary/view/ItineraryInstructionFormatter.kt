/*
 * Turns an Instruction into localized display text and drawable ids. getInstructionText picks a
 * string template by instruction type. It then passes the template to decorateInstructionText,
 * which fills the "[ON]" placeholder using resolveRoadName. resolveRoadName uses the road's own
 * name, or a road-type label for unnamed roads of certain types. getRoadTypeIcon and
 * getInstructionIcon map enum values straight to drawables and use a transparent shape for "no
 * icon". The object keeps no state; the text methods need a Context to read resources.
 */
package itinerary.view

import android.content.Context
import androidx.annotation.DrawableRes
import com.telmerio.vls.vilnius.R
import itinerary.Instruction
import itinerary.Instruction.InstructionType
import itinerary.Instruction.RoadType

object ItineraryInstructionFormatter {
    /**
     * There are three cases. (1) A road name resolves and the template has "[ON]": the placeholder
     * becomes the gv_navigation_on string and " <b>name</b>" is appended at the end, not put at
     * the placeholder. (2) No road name and the type is GO_STRAIGHT: "[ON]" becomes the
     * straight-forward string. (3) Otherwise "[ON]" is removed. For example, "Turn left [ON]" with
     * road "Main St" becomes "Turn left <on-text> <b>Main St</b>".
     */
    private fun decorateInstructionText(
        text: String,
        context: Context,
        instruction: Instruction
    ): String {
        var newText = text
        val roadName = resolveRoadName(context, instruction)
        if (roadName.isNotEmpty()) {
            // If a road name exists but the template has no "[ON]", the text is returned unchanged
            // and the road name is not shown.
            if (text.contains("[ON]")) {
                val on = context.getString(R.string.gv_navigation_on)
                newText = (newText.replace("[ON]", on) + " " + "<b>" + roadName + "</b>")
            }
        } else if (instruction.type === InstructionType.GO_STRAIGHT) {
            val straightForward = context.getString(R.string.gv_navigation_straight_forward)
            newText = text.replace("[ON]", straightForward)
        } else {
            newText = text.replace("[ON]", "")
        }
        return newText
    }

    // An unnamed road of one of these types is described by its type label instead.
    private fun resolveRoadName(context: Context, instruction: Instruction): String {
        // A non-empty roadName always wins, whatever the type. An unnamed road of a type outside
        // this list, such as PRIMARY, RESIDENTIAL or NONE, yields "" and sends
        // decorateInstructionText to its no-name branches.
        return if (instruction.roadName.isEmpty() && (
            instruction.roadType === RoadType.CYCLEWAY ||
            instruction.roadType === RoadType.LANE ||
            instruction.roadType === RoadType.GREENWAY ||
            instruction.roadType === RoadType.OPPOSITE ||
            instruction.roadType === RoadType.SHAREBUSWAY ||
            instruction.roadType === RoadType.PEDESTRIAN ||
            instruction.roadType === RoadType.FOOTWAY ||
            instruction.roadType === RoadType.LIVINGSTREET ||
            instruction.roadType === RoadType.ZONE30 ||
            instruction.roadType === RoadType.STEPS)
        ) getRoadTypeLabel(context, instruction.roadType) else instruction.roadName
    }


    /**
     * The when has no else, so it must cover every RoadType; adding a constant needs a branch here
     * and in getRoadTypeIcon. Several types share one label, e.g. ZONE30, LIVINGSTREET and
     * RESIDENTIAL.
     */
    private fun getRoadTypeLabel(context: Context, roadType: RoadType): String {
        return when (roadType) {
            RoadType.NONE -> context.getString(R.string.gv_itinerary_instruction_road_type_primary)
            RoadType.CYCLEWAY -> context.getString(R.string.gv_itinerary_instruction_road_type_cycleway)
            RoadType.SHAREBUSWAY -> context.getString(R.string.gv_itinerary_instruction_road_type_bus)
            RoadType.LANE -> context.getString(R.string.gv_itinerary_instruction_road_type_lane)
            RoadType.OPPOSITE -> context.getString(R.string.gv_itinerary_instruction_road_type_opposite)
            RoadType.GREENWAY -> context.getString(R.string.gv_itinerary_instruction_road_type_greenway)
            RoadType.PEDESTRIAN, RoadType.FOOTWAY -> context.getString(R.string.gv_itinerary_instruction_road_type_pedestrians)
            RoadType.ZONE30, RoadType.LIVINGSTREET, RoadType.RESIDENTIAL -> context.getString(R.string.gv_itinerary_instruction_road_type_livingstreet)
            RoadType.STEPS -> context.getString(R.string.gv_itinerary_instruction_road_type_steps)
            RoadType.FERRY -> context.getString(R.string.gv_itinerary_instruction_road_type_ferry)
            RoadType.PRIMARY,
            RoadType.SECONDARY -> context.getString(R.string.gv_itinerary_instruction_road_type_primary)
            RoadType.SERVICE,
            RoadType.TERTIARY -> context.getString(R.string.gv_itinerary_instruction_road_type_tertiary)
        }
    }


    /**
     * Also exhaustive over RoadType. NONE and RESIDENTIAL get the transparent shape, so no road
     * icon is drawn. TERTIARY shares SERVICE's label but takes the PRIMARY/SECONDARY icon rather
     * than SERVICE's.
     */
    fun getRoadTypeIcon(roadType: RoadType): Int {
        return when (roadType) {
            RoadType.NONE -> R.drawable.gv_shape_transparent
            RoadType.CYCLEWAY -> R.drawable.gv_ic_road_type_cycleway
            RoadType.SHAREBUSWAY -> R.drawable.gv_ic_road_type_shared_with_bus
            RoadType.LANE -> R.drawable.gv_ic_road_type_lane
            RoadType.GREENWAY -> R.drawable.gv_ic_road_type_greenway
            RoadType.OPPOSITE -> R.drawable.gv_ic_road_type_opposite
            RoadType.PEDESTRIAN, RoadType.FOOTWAY -> R.drawable.gv_ic_road_type_pedestrian
            RoadType.ZONE30 -> R.drawable.gv_ic_road_type_zone30
            RoadType.LIVINGSTREET -> R.drawable.gv_ic_road_type_livingstreet
            RoadType.STEPS -> R.drawable.gv_ic_road_type_steps
            RoadType.FERRY -> R.drawable.gv_ic_road_type_ferry
            RoadType.RESIDENTIAL -> R.drawable.gv_shape_transparent
            RoadType.PRIMARY,
            RoadType.SECONDARY,
            RoadType.TERTIARY -> R.drawable.gv_ic_road_type_shared_with_cars_dangerous
            RoadType.SERVICE -> R.drawable.gv_ic_road_type_shared_with_cars
        }
    }

    /**
     * Builds the base template for the instruction type, then always runs it through
     * decorateInstructionText. A type with no branch here, such as
     * LEAVE_AGAINST_ALLOWED_DIRECTION, ELEVATOR's neighbours aside, gets the unknown-direction
     * text; getInstructionIcon handles that type separately.
     */
    fun getInstructionText(context: Context, instruction: Instruction): String {
        val text = when (instruction.type) {
            InstructionType.GO_STRAIGHT,
            InstructionType.HEAD_ON -> context.getString(R.string.gv_navigation_go_straight)
            InstructionType.TURN_SLIGHT_RIGHT -> context.getString(R.string.gv_navigation_turn_slight_right)
            InstructionType.TURN_SHARP_RIGHT -> context.getString(R.string.gv_navigation_turn_sharp_right)
            InstructionType.TURN_RIGHT -> context.getString(R.string.gv_navigation_turn_right)
            InstructionType.TURN_SLIGHT_LEFT -> context.getString(R.string.gv_navigation_turn_slight_left)
            InstructionType.TURN_SHARP_LEFT -> context.getString(R.string.gv_navigation_turn_sharp_left)
            InstructionType.TURN_LEFT -> context.getString(R.string.gv_navigation_turn_left)
            InstructionType.U_TURN -> context.getString(R.string.gv_navigation_u_turn)
            // The exit number is passed both as the plural quantity and as the format argument.
            // For ROUND_ABOUT_EXIT_3, quantity 3 picks the plural form and the 3 fills the
            // template's number slot.
            InstructionType.ROUND_ABOUT_EXIT_1 -> context.resources.getQuantityString(R.plurals.gv_navigation_round_about_exit, 1, 1)
            InstructionType.ROUND_ABOUT_EXIT_2 -> context.resources.getQuantityString(R.plurals.gv_navigation_round_about_exit, 2, 2)
            InstructionType.ROUND_ABOUT_EXIT_3 -> context.resources.getQuantityString(R.plurals.gv_navigation_round_about_exit, 3, 3)
            InstructionType.ROUND_ABOUT_EXIT_4 -> context.resources.getQuantityString(R.plurals.gv_navigation_round_about_exit, 4, 4)
            InstructionType.ROUND_ABOUT_EXIT_5 -> context.resources.getQuantityString(R.plurals.gv_navigation_round_about_exit, 5, 5)
            InstructionType.ROUND_ABOUT_EXIT_6 -> context.resources.getQuantityString(R.plurals.gv_navigation_round_about_exit, 6, 6)
            InstructionType.ROUND_ABOUT_EXIT_7 -> context.resources.getQuantityString(R.plurals.gv_navigation_round_about_exit, 7, 7)
            InstructionType.ROUND_ABOUT_EXIT_8 -> context.resources.getQuantityString(R.plurals.gv_navigation_round_about_exit, 8, 8)
            InstructionType.ROUND_ABOUT_EXIT_9 -> context.resources.getQuantityString(R.plurals.gv_navigation_round_about_exit, 9, 9)
            // "[SHARED_BIKE]" is replaced by the bold sharing-system name of the instruction's
            // section; that string is later rendered as HTML by the adapter.
            InstructionType.TAKE_SHARED_BIKE -> {
                val takeSharedBike = context.getString(R.string.gv_navigation_shared_bike_take)
                takeSharedBike.replace("[SHARED_BIKE]", "<b>" + instruction.section.sharingSystem + "</b>")
            }
            InstructionType.DROP_SHARED_BIKE -> {
                val dropSharedBike = context.getString(R.string.gv_navigation_shared_bike_drop)
                dropSharedBike.replace("[SHARED_BIKE]", "<b>" + instruction.section.sharingSystem + "</b>")
            }
            InstructionType.REACHED_THE_STATION -> {
                context.getString(R.string.gv_navigation_reached_destination_station)
            }
            InstructionType.REACHED_YOUR_DESTINATION -> {
                context.getString(R.string.gv_navigation_reached_destination)
            }
            InstructionType.REACH_VIA_LOCATION -> {
                context.getString(R.string.gv_navigation_reach_via_location)
            }
            InstructionType.TAKE_PUBLIC_TRANSPORT -> {
                context.getString(R.string.gv_navigation_public_transport_take)
            }
            InstructionType.LEAVE_PUBLIC_TRANSPORT -> {
                context.getString(R.string.gv_navigation_public_transport_leave)
            }
            InstructionType.ELEVATOR -> {
                context.getString(R.string.gv_navigation_elevator)
            }
            InstructionType.CROSSING -> {
                context.getString(R.string.gv_navigation_crossing)
            }
            InstructionType.ENTER_AGAINST_ALLOWED_DIRECTION -> {
                context.getString(R.string.gv_navigation_enter_against_allowed_direction)
            }
            else -> {
                context.getString(R.string.gv_navigation_unknown_direction)
            }
        }
        // Templates without "[ON]" come back unchanged unless a road name exists, in which case
        // they are still returned untouched (see decorateInstructionText).
        return decorateInstructionText(text, context, instruction)
    }

    /**
     * LEAVE_AGAINST_ALLOWED_DIRECTION reuses the straight arrow. Types not listed here, such as
     * ELEVATOR, CROSSING, the public-transport steps and ENTER_AGAINST_ALLOWED_DIRECTION, fall to
     * the transparent shape, so no arrow is drawn.
     */
    @DrawableRes
    fun getInstructionIcon(instructionType: InstructionType): Int {
        return when (instructionType) {
            InstructionType.GO_STRAIGHT,
            InstructionType.HEAD_ON,
            InstructionType.LEAVE_AGAINST_ALLOWED_DIRECTION -> {
                R.drawable.gv_ic_instruction_type_arrow_go_straight
            }
            InstructionType.REACHED_THE_STATION,
            InstructionType.REACHED_YOUR_DESTINATION,
            InstructionType.REACH_VIA_LOCATION -> {
                R.drawable.gv_ic_itinerary_arrival
            }
            InstructionType.ROUND_ABOUT_EXIT_1,
            InstructionType.ROUND_ABOUT_EXIT_2,
            InstructionType.ROUND_ABOUT_EXIT_3,
            InstructionType.ROUND_ABOUT_EXIT_4,
            InstructionType.ROUND_ABOUT_EXIT_5,
            InstructionType.ROUND_ABOUT_EXIT_6,
            InstructionType.ROUND_ABOUT_EXIT_7,
            InstructionType.ROUND_ABOUT_EXIT_8,
            InstructionType.ROUND_ABOUT_EXIT_9 -> {
                R.drawable.gv_ic_instruction_type_arrow_roundabout
            }
            InstructionType.TAKE_SHARED_BIKE,
            InstructionType.DROP_SHARED_BIKE -> {
                R.drawable.gv_ic_biketype_shared
            }
            InstructionType.TURN_SLIGHT_RIGHT -> R.drawable.gv_ic_instruction_type_arrow_right_light
            InstructionType.TURN_SHARP_RIGHT -> R.drawable.gv_ic_instruction_type_arrow_right_sharp
            InstructionType.TURN_RIGHT -> R.drawable.gv_ic_instruction_type_arrow_right
            InstructionType.TURN_SLIGHT_LEFT -> R.drawable.gv_ic_instruction_type_arrow_left_light
            InstructionType.TURN_SHARP_LEFT -> R.drawable.gv_ic_instruction_type_arrow_left_sharp
            InstructionType.TURN_LEFT -> R.drawable.gv_ic_instruction_type_arrow_left
            InstructionType.U_TURN -> R.drawable.gv_ic_instruction_type_arrow_uturn
            else -> {
                R.drawable.gv_shape_transparent
            }
        }
    }
}
