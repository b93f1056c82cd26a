/*
 * Lists the kinds of cause an event can be classified under.
 */
package events2

enum class EventNature {
    CONSTRUCTION,
    WORKS,
    DETERIORATION,
    EVENT,
    BROKEN,
    OTHER
}
