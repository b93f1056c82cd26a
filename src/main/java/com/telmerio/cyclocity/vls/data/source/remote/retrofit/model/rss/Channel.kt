package com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.rss

import fr.d_2
import fr.f_2
import fr.o_2

/**
 * title defaults to an empty string and items to an empty list, so neither is null.
 */
@o_2(name = "channel", strict = false)
class Channel {
    @get:d_2(required = false)
    @set:d_2(required = false)
    var link: String? = null

    @get:d_2(required = false)
    @set:d_2(required = false)
    var description: String? = null

    @get:d_2
    @set:d_2
    var title: String = ""

    @get:f_2(required = false, inline = true, name = "item")
    @set:f_2(required = false, inline = true, name = "item")
    var items: List<Item> = arrayListOf()
}
