/*
 * Declares a use case that takes a content type and a refresh flag and emits lists of Content2.
 */
package app.content.list

import app.content.Content2
import app.content.ContentType
import io.reactivex.Observable
import usecase.UseCase

interface ContentListUseCase : UseCase<ContentListUseCase.Input, Observable<List<Content2>>> {
    data class Input(
        val contentType: ContentType,
        val refresh: Boolean
    )
}
