package app.api

import app.opendata.OpenDataPark2
import app.opendata.OpenDataStation2
import reactive.ResultStream

/**
 * Only getRemindersByIds lacks a refresh flag. The other methods require one with no default.
 */
interface ReminderApi {
    fun get(id: Long, refresh: Boolean): ResultStream<OpenDataStation2>
    fun getRemindersByDelay(repeatDelay: Long, refresh: Boolean): ResultStream<List<OpenDataStation2>>
    fun getReminderSummaries(repeatDelay: Long, refresh: Boolean): ResultStream<List<OpenDataPark2>>
    fun getRemindersByIds(ids: List<Long>): ResultStream<List<OpenDataStation2>>
}
