/*
 * Value object for an agent leaving a conference at a given time; it is never equal to a join
 * message, even one with the same name and date.
 */
package app.conference.messages

import java.util.Date

class AgentHasLeftConferenceMessage(val agentName: String, val date: Date) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AgentHasLeftConferenceMessage) return false

        if (agentName != other.agentName) return false
        if (date != other.date) return false

        return true
    }

    override fun hashCode(): Int {
        var result = agentName.hashCode()
        result = 31 * result + date.hashCode()
        return result
    }

    override fun toString(): String {
        return "AgentHasLeftConferenceMessage(agentName=$agentName, date=$date)"
    }

}
