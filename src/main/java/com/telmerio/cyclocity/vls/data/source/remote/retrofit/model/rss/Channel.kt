/*
 * Maps the channel element of an RSS feed for Simple XML; unlisted child elements are skipped, and
 * only title is mandatory, so a channel without it fails to parse.
 */
package com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.rss

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "channel", strict = false)
class Channel {
    @get:Element(required = false)
    @set:Element(required = false)
    var link: String? = null

    @get:Element(required = false)
    @set:Element(required = false)
    var description: String? = null

    @get:Element
    @set:Element
    var title: String = ""

    /**
     * Inline means item elements sit directly under channel with no wrapper; if there are none,
     * the empty default list stays.
     */
    @get:ElementList(required = false, inline = true, name = "item")
    @set:ElementList(required = false, inline = true, name = "item")
    var items: List<Item> = arrayListOf()
}
