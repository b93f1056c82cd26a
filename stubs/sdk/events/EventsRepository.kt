// Plain stand-in for the Didomi consent SDK, which is not served here (internal class, under the name the app uses): hands consent-screen events to the SDK's listeners; there are none here.
package events

import io.didomi.sdk.events.Event

class EventsRepository {
    fun triggerEvent(event: Event) {
    }
}
