/*
 * Declares one call listing Faq2 entries for a TopicCode.
 */
package app.api

import app.faq.model.Faq2
import app.faq.model.TopicCode
import io.reactivex.Observable

interface CodeApi {
    fun getAll(code: TopicCode, refresh: Boolean = true): Observable<List<Faq2>>
}
