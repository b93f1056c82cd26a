/*
 * Bundles an event's identity, classification, optional dates and priority, affected stations and
 * localized text.
 */
package events2

import java.util.Date
import java.util.UUID

data class DisplayableEvent2(
    val id: UUID,
    val type: EventType,
    val nature: EventNature,
    val startDate: Date?,
    val endDate: Date?,
    val highPriority: Boolean?,
    val stations: List<Station2>,
    val content: EventContent
)
