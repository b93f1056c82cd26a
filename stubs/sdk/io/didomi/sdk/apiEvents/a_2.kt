// Plain stand-in for the Didomi consent SDK, which is not served here (internal class, under the name the app uses): reports screen events to the SDK's service; nothing is sent.
package io.didomi.sdk.apiEvents

class a_2 {
    /** Preferences closed without saving. */
    fun h() {
    }

    /** Preferences saved. */
    fun i() {
    }
}
