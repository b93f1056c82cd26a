package payment

/**
 * The account fields to change; a null field is left as it is.
 */
data class AccountPatch(
    val sex: Account2.DomainSex? = null,
    val email: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val personalIdentifier: String? = null,
    val phoneNumber: String? = null,
    val address: Address2? = null,
    val optInSystem: Account2.AccountStatus? = null,
    val optInPartner: Account2.AccountStatus? = null
)
