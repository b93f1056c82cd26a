package payment

import java.io.Serializable

/**
 * A postal address; any part may be missing.
 */
data class Address2(
    val street: String?,
    val complement: String?,
    val city: String?,
    val zipCode: String?,
    val country: String?
) : Serializable {

    /** True when the street, zip code and city are all given. */
    fun isValid(): Boolean = !street.isNullOrBlank() && !zipCode.isNullOrBlank() && !city.isNullOrBlank()
}
