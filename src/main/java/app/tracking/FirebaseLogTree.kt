/*
 * Forwards Timber entries at INFO, WARN and ERROR as Firebase Analytics events, with the tag as
 * the event name or "LOG" when the tag is null. The message is parsed as a JSON object and its
 * entries become string params. Text that is not a JSON object is sent whole under "message". A
 * throwable adds its message under "error".
 */
package app.tracking

import android.os.Bundle
import android.util.Log
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.IOException
import timber.log.Timber

class FirebaseLogTree constructor(
    private val firebase: FirebaseAnalytics,
    private val mapper: ObjectMapper,
) : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {

        val params = Bundle()

        // Only String keys with null, String or Boolean values are kept, and booleans become
        // "true" or "false". Numbers, lists and nested objects are dropped. Jackson parse and
        // mapping failures are IOExceptions, so non-JSON text and JSON arrays both end in the
        // fallback.
        try {
            @Suppress("UNCHECKED_CAST")
            val map = mapper.readValue(message, Map::class.java) as Map<Any?, Any?>
            map.forEach { (key, value) ->
                if (key is String && (value == null || value is String)) {
                    params.putString(key, value as String?)
                } else if (key is String && value is Boolean) {
                    params.putString(key, value.toString())
                }
            }
        } catch (e: IOException) {
            params.putString("message", message)
        }

        if (t != null) {
            // A null throwable message is stored as a null "error" string.
            params.putString("error", t.message)
        }

        firebase.logEvent(tag ?: "LOG", params)
    }

    // Only INFO, WARN and ERROR are sent as analytics events
    override fun isLoggable(tag: String?, level: Int): Boolean =
        level in Log.INFO until Log.ASSERT
}
