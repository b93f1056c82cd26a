package app.api

import app.offer.Item2
import reactive.ResultStream

interface ItemApi {
    /**
     * Items are looked up by a Long id, not a UUID.
     */
    fun get(id: Long, refresh: Boolean = true): ResultStream<Item2>
}
