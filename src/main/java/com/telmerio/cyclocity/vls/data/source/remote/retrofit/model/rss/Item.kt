package com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.rss

import fr.d_2
import fr.o_2

@o_2(name = "item", strict = false)
class Item {
    /**
     * author and title default to empty strings and are never null.
     */
    @get:d_2(required = false)
    @set:d_2(required = false)
    var author: String = ""

    @get:d_2(required = false)
    @set:d_2(required = false)
    var link: String? = null

    @get:d_2(required = false)
    @set:d_2(required = false)
    var title: String = ""

    @get:d_2(required = false)
    @set:d_2(required = false)
    var description: String? = null

    /**
     * The remaining fields stay null until assigned, so callers must null-check each one.
     */
    @get:d_2(required = false)
    @set:d_2(required = false)
    var pubDate: String? = null

    @get:d_2(required = false)
    @set:d_2(required = false)
    var guid: String? = null

    @get:d_2(required = false)
    @set:d_2(required = false)
    var enclosure: Enclosure? = null
}
