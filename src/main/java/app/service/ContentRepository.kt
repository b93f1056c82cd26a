/*
 * Fetches content items of one ContentType as an Observable list; refresh has no default.
 */
package app.service

import app.content.Content2
import app.content.ContentType
import io.reactivex.Observable

interface ContentRepository {
    fun getContents(contentType: ContentType, refresh: Boolean): Observable<List<Content2>>
}
