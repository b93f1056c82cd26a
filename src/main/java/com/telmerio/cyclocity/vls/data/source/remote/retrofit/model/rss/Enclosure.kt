/*
 * Holds the url, length and type attributes of an RSS enclosure tag; all three are required.
 */
package com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.rss

import org.simpleframework.xml.Attribute

class Enclosure {
    @get:Attribute
    @set:Attribute
    var url: String = ""

    @get:Attribute
    @set:Attribute
    var length: Long = 0

    @get:Attribute
    @set:Attribute
    var type: String = ""
}
