/*
 * Serializable pair of nullable total and free counts.
 */
package app.config2

import java.io.Serializable

data class Availability(
    val total: Int?,
    val free: Int?
) : Serializable
