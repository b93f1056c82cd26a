package app.features

import app.account3.Location2
import java.io.Serializable
import java.util.Date

/**
 * The city contract the app runs for, with its settings.
 */
data class Contract2(
    val id: Long,
    val name: String?,
    val commercialName: String?,
    val language: String?,
    val kiwiName: String?,
    val currency: String?,
    val timezone: String?,
    val url: String?,
    val createdAt: Date?,
    val updatedAt: Date?,
    val aliases: List<ContractAlias>,
    val contractLanguages: List<ContractLanguage2>,
    val location: Location2?,
    val settings: Features,
    /**
     * Replaces the redirect uri of the resources when set; the server's contract carries none.
     */
    val redirectUri: String? = null
) : Serializable {

    /** The name shown to users. */
    val label: String?
        get() = commercialName ?: name

    companion object {

        /**
         * The contract known only by its name, with the default settings, until the server's is
         * loaded.
         */
        fun create(name: String) = Contract2(
            id = 0,
            name = name,
            commercialName = null,
            language = null,
            kiwiName = null,
            currency = null,
            timezone = null,
            url = null,
            createdAt = null,
            updatedAt = null,
            aliases = emptyList(),
            contractLanguages = emptyList(),
            location = null,
            settings = Features.default
        )
    }
}
