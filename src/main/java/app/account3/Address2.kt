/*
 * Postal address with every field nullable; Account2 embeds it as address_-prefixed columns.
 */
package app.account3

data class Address2(
    val street: String?,
    val complement: String?,
    val city: String?,
    val zipCode: String?,
    val country: String?
) {
    override fun toString(): String =
        "Address(street=$street, complement=$complement, city=$city, zipCode=$zipCode, country=$country)"
}
