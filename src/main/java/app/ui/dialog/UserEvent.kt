package app.ui.dialog

/**
 * The dialogs here test only OPEN_PARK; all other values share the default branch.
 */
enum class UserEvent {

    /**
     * User attention is on opening a park.
     */
    OPEN_PARK,

    FREE_BIKE,

    ADD_STATION_TO_FAVORITE,

    ADD_PARK_TO_FAVORITE,

    BOOK_BIKE
}
