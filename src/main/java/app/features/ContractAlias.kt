package app.features

import java.io.Serializable

/**
 * Another name of the contract, for one context.
 */
data class ContractAlias(
    val name: String,
    val context: String?
) : Serializable
