/*
 * Holds one event's title and description in a single language.
 */
package events2

import java.util.Locale

data class EventContent(
    val language: Locale,
    val title: String,
    val description: String
)
