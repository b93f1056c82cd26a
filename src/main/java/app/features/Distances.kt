package app.features

import java.io.Serializable

/**
 * How near, in metres, the rider must be to open a park or to release a bike.
 */
data class Distances(
    val parking: Int,
    val release: Int
) : Serializable
