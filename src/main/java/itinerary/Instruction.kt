/*
 * Describes one navigation step of an itinerary: what to do, on which named road and road type,
 * the heading, the distances from the previous step and to the next, and the section it belongs
 * to. As a data class its equality covers all eight properties, including the private ones and the
 * whole section with its points.
 */
package itinerary

data class Instruction(
    private val index: Int,
    val type: InstructionType,
    val roadName: String,
    val roadType: RoadType,
    private val direction: Direction2,
    val distanceFromPrevious: Int,
    private val distanceToNext: Int,
    val section: Section
) {

    /**
     * Road types
     *
     */
    enum class RoadType {
        CYCLEWAY,
        LANE,
        GREENWAY,
        OPPOSITE,
        SHAREBUSWAY,
        PEDESTRIAN,
        FOOTWAY,
        LIVINGSTREET,
        ZONE30,
        STEPS,
        FERRY,
        SERVICE,
        PRIMARY,
        SECONDARY,
        TERTIARY,
        RESIDENTIAL,
        NONE
    }

    /**
     * Eight compass directions declared alphabetically, not clockwise, so ordinal order does not
     * follow rotation around the compass.
     */
    enum class Direction2 {
        East,
        North,
        NorthEast,
        NorthWest,
        South,
        SouthEast,
        SouthWest,
        West
    }

    /**
     * Instruction type
     *
     */
    enum class InstructionType {
        CROSSING,
        ELEVATOR,
        ENTER_AGAINST_ALLOWED_DIRECTION,
        LEAVE_AGAINST_ALLOWED_DIRECTION,
        GO_STRAIGHT,
        HEAD_ON,
        ENTER_ROUND_ABOUT,
        LEAVE_ROUND_ABOUT,
        STAY_ON_ROUND_ABOUT,
        /**
         * The nine numbered exit constants are contiguous, so exit number n sits at
         * ROUND_ABOUT_EXIT_1's ordinal plus n minus 1.
         */
        ROUND_ABOUT_EXIT_1,
        ROUND_ABOUT_EXIT_2,
        ROUND_ABOUT_EXIT_3,
        ROUND_ABOUT_EXIT_4,
        ROUND_ABOUT_EXIT_5,
        ROUND_ABOUT_EXIT_6,
        ROUND_ABOUT_EXIT_7,
        ROUND_ABOUT_EXIT_8,
        ROUND_ABOUT_EXIT_9,
        START_AT_END_OF_STREET,
        TAKE_SHARED_BIKE,
        DROP_SHARED_BIKE,
        TAKE_PUBLIC_TRANSPORT,
        LEAVE_PUBLIC_TRANSPORT,
        TURN_SHARP_LEFT,
        TURN_LEFT,
        TURN_SLIGHT_LEFT,
        TURN_SLIGHT_RIGHT,
        TURN_RIGHT,
        TURN_SHARP_RIGHT,
        REACHED_THE_STATION,
        REACHED_YOUR_DESTINATION,
        REACH_VIA_LOCATION,
        U_TURN,
        UNKNOWN;
    }
}
