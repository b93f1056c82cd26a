package messaging

import java.util.Date

/**
 * A message of a live-chat conversation, known by its id and the time it was sent.
 */
interface ConferenceMessage {
    val id: String
    val timestamp: Date
}
