package app.tracking

import com.fasterxml.jackson.databind.ObjectMapper
import timber.log.Timber

/**
 * Logs tracking params as a JSON message; [FirebaseLogTree] turns it into an analytics event
 * named after the tag.
 */
object TrackingHelper {

    fun track(tree: Timber.Tree, mapper: ObjectMapper, params: Any) {
        tree.i(mapper.writeValueAsString(params))
    }

    fun trackError(tree: Timber.Tree, error: Throwable?, mapper: ObjectMapper, params: Any) {
        tree.e(error, mapper.writeValueAsString(params))
    }
}
