/*
 * Declares reads of OpenDataStation2 reminders by id, by repeat delay or by id list, plus
 * OpenDataPark2 summaries by delay.
 */
package app.api

import app.opendata.OpenDataPark2
import app.opendata.OpenDataStation2
import io.reactivex.Observable

interface ReminderApi {
    fun get(id: Long, refresh: Boolean): Observable<OpenDataStation2>
    fun getRemindersByDelay(repeatDelay: Long, refresh: Boolean): Observable<List<OpenDataStation2>>
    fun getReminderSummaries(repeatDelay: Long, refresh: Boolean): Observable<List<OpenDataPark2>>
    /**
     * The only call here without a refresh flag.
     */
    fun getRemindersByIds(ids: List<Long>): Observable<List<OpenDataStation2>>
}
