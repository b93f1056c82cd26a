package payment

/**
 * What completing an account sends: identity, birth date as the API writes it, and phone.
 */
data class AccountRequest(
    val sex: Account2.DomainSex?,
    val firstName: String?,
    val lastName: String?,
    val personalIdentifier: String?,
    val birthDate: String?,
    val phoneNumber: String?
)
