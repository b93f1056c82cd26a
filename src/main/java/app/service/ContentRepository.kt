package app.service

import app.content.Content2
import app.content.ContentType
import fo.n_2

interface ContentRepository {
    /**
     * refresh has no default here, so every caller must pass it.
     */
    fun getContents(contentType: ContentType, refresh: Boolean): n_2<List<Content2>>
}
