/*
 * Forwards the content type and refresh flag of its input straight to the content repository and
 * returns that repository's stream unchanged.
 */
package app.usecase3

import app.content.Content2
import app.content.list.ContentListUseCase
import app.service.ContentRepository
import javax.inject.Inject

class ContentsUseCase @Inject constructor(
    private val contentsRepository: ContentRepository
) : ContentListUseCase {

    override fun execute(input: ContentListUseCase.Input): io.reactivex.Observable<List<Content2>> {
        return contentsRepository.getContents(input.contentType, input.refresh)
    }
}
