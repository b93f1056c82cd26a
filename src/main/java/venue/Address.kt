/*
 * Serializable postal address where the complement is the only optional part.
 */
package venue

import java.io.Serializable

data class Address2(
    val street: String,
    val complement: String?,
    val zipCode: String,
    val city: String,
    val country: String
) : Serializable
