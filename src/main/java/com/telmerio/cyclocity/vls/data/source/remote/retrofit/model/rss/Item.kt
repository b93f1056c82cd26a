/*
 * Maps one RSS item for Simple XML, skipping unlisted child elements; every field is optional, so
 * any tag the feed omits keeps its default.
 */
package com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.rss

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "item", strict = false)
class Item {
    /**
     * Author and title fall back to an empty string rather than null when their tags are missing.
     */
    @get:Element(required = false)
    @set:Element(required = false)
    var author: String = ""

    @get:Element(required = false)
    @set:Element(required = false)
    var link: String? = null

    @get:Element(required = false)
    @set:Element(required = false)
    var title: String = ""

    @get:Element(required = false)
    @set:Element(required = false)
    var description: String? = null

    /**
     * The publication date is kept as raw text and is not parsed here.
     */
    @get:Element(required = false)
    @set:Element(required = false)
    var pubDate: String? = null

    @get:Element(required = false)
    @set:Element(required = false)
    var guid: String? = null

    /**
     * Nested enclosure element; null when the item has none.
     */
    @get:Element(required = false)
    @set:Element(required = false)
    var enclosure: Enclosure? = null
}
