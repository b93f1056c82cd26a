/*
 * Presenter for the contents dialog: a ViewHost that loads the content for a given ContentType.
 */
package app.contents

import app.content.ContentType
import app.session.ViewHost

interface ContentsPresenterContract : ViewHost {
    fun loadContents(contentType: ContentType)
}
