/*
 * Conference message from an agent whose id is its agent id, so changing agentId changes the id.
 */
package app.conference.messages

import java.util.Date
import messaging.ConferenceMessage

class AgentMessage(
        var agentId: String,
        var agentName: String,
        override val timestamp: Date) : ConferenceMessage {

    override val id: String
        get() = agentId

}
