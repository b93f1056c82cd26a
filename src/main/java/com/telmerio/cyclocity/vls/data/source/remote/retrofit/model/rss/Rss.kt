package com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.rss

import fr.d_2
import fr.o_2

/**
 * channel starts as an empty Channel, so it is never null.
 */
@o_2(name = "rss", strict = false)
class Rss {
    @get:d_2
    @set:d_2
    var channel: Channel = Channel()
}
