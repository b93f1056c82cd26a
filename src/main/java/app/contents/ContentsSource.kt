/*
 * Gives access to a ContentListUseCase through a single read-only property.
 */
package app.contents

import app.content.list.ContentListUseCase

interface ContentsSource {
    val contents: ContentListUseCase
}
