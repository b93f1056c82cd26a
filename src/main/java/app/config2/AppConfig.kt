package app.config2

import java.util.Locale

interface AppConfig {

    val key: String?
    val contract: app.features.Contract2
    /**
     * The contract named in the resources, used until [updateContract] stores the server's.
     */
    val currentContract: app.features.Contract2
    val title: String
    val label: String
    val code: String
    val reference: String
    val name: String
    val description: String
    val status: String
    val address: String
    val city: String
    val zipCode: String?
    val email: String
    val phone: String
    val note: String
    val tags: List<String>
    val url: String?

    val owner: ServerConfig

    val isInitialized: Boolean

    fun locale(): Locale

    /** The country (ISO code) preset in address forms. */
    val defaultCountry: String
        get() = locale().country

    fun updateContract(contract: app.features.Contract2)

}
