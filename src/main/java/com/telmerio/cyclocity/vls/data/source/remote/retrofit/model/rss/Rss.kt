/*
 * Root rss element; its channel element is required, so a document without one fails to parse.
 */
package com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.rss

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "rss", strict = false)
class Rss {
    @get:Element
    @set:Element
    var channel: Channel = Channel()
}
