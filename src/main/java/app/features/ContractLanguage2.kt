package app.features

import java.io.Serializable

/**
 * A language the contract is offered in.
 */
data class ContractLanguage2(
    val id: Int,
    val contract: String,
    val locale: String,
    val defaultLanguage: Boolean
) : Serializable
