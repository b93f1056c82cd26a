package app.messages

/**
 * Hears the push messages the app receives; foreground tells whether the app was in front.
 */
interface MessageListener {
    fun onUnknownMessage(data: Map<String, Any?>, foreground: Boolean)
    fun onTripEnd(foreground: Boolean)
    fun onTripStart(foreground: Boolean)
}
