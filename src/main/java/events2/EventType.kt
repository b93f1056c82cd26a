/*
 * Two values that mark an event as either an opening or a closing.
 */
package events2

enum class EventType{
    OPENING, CLOSING
}
