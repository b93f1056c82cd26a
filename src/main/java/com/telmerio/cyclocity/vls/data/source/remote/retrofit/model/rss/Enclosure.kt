package com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.rss

import fr.a_2

/**
 * Each field starts with a value, so length is 0 until assigned.
 */
class Enclosure {
    @get:a_2
    @set:a_2
    var url: String = ""

    @get:a_2
    @set:a_2
    var length: Long = 0

    @get:a_2
    @set:a_2
    var type: String = ""
}
