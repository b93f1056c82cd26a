/*
 * Loads settings from string resources into private fields at construction and exposes them
 * through AppConfig properties whose names do not match what they return; for example, label
 * returns the authorization-code grant type. updateContract accepts the active contract: it sets
 * the global currency format, may replace the redirect URI and decides isInitialized. tags builds
 * an ordered language preference list from the locale and, once initialized, the contract's
 * languages. contract is lateinit, so updateContract must run before anything reads it.
 */
package app.config

import android.content.Context
import com.telmerio.vls.vilnius.R
import app.config2.AppConfig
import app.config2.ServerConfig
import app.util.FormatUtils
import java.util.Currency
import java.util.Locale
import javax.inject.Inject

class DefaultSessionSettings @Inject constructor(private val context: Context) :
    AppConfig {

    private val apiUrl: String
    private val authUrl: String
    private var redirectUri: String
    private val openDataUrl: String
    private val openDataKey: String
    private val grantTypeAuthorizationCode: String
    private val grantTypeRefreshToken: String
    private val contractName: String
    private val serviceName: String
    private val environment: String
    private val authCode: String
    private val authKey: String
    private val countryCode: String
    private val languageCode: String
    /**
     * Created on the first read of currentContract, which the comparison in updateContract
     * triggers.
     */
    private val defaultContract = lazy { app.features.Contract2.create(contractName) }
    /**
     * parseBoolean gives true only for the text true in any letter case, so any other resource
     * value turns off the English prepend.
     */
    val isFeatureEnabled: Boolean = java.lang.Boolean.parseBoolean(
        context.getString(
            R.string.language_english_fallback
        )
    )

    private var bikeName: String
    override val owner: ServerConfig = DefaultServerConfig(context)
    override val label: String
        get() = grantTypeAuthorizationCode
    /**
     * Joins language and country, so language lt with country LT gives lt_LT.
     */
    override val address: String
        get() = language2 + "_" + zipCode
    override val city: String
        get() = contractName
    override val zipCode: String
        get() = locale().country
    override val description: String
        get() = redirectUri
    override val phone: String
        get() = environment
    override val email: String
        get() = countryCode
    override val tags: List<String>
        get() {
            val output: MutableList<String> = ArrayList()
            val locale = locale()
            // For locale lt-LT with contract languages lt (default) and en, the full tag is
            // absent, lt is added, the default lt is skipped as a duplicate, and * follows, giving
            // [lt, *].
            if (isInitialized) {
                if (contract.contractLanguages.map { language -> language.locale }
                        .contains(locale.language + "-" + locale.country)) {
                    output.add(locale.language + "-" + locale.country)
                }
                if (contract.contractLanguages.map { language -> language.locale }
                        .contains(locale.language)) {
                    output.add(locale.language)
                }
                // Falls back to the contract's own language when no entry is flagged as default;
                // if that is null too, nothing extra is added.
                var languageListDefault: String? =
                    contract.contractLanguages.firstOrNull { obj -> obj.defaultLanguage }?.locale
                if (languageListDefault == null) {
                    languageListDefault = contract.language
                }
                languageListDefault?.run {
                    if (!output.contains(this)) {
                        output.add(this)
                    }
                }
            } else {
                // Before a contract is accepted, only the locale's language-country tag comes
                // ahead of the wildcard.
                output.add(locale.language + "-" + locale.country)
            }
            output.add("*")
            return withEnglishIfSupported(output)
        }

    override fun updateContract(contract: app.features.Contract2) {
        val currencyCode = contract.currency
        // Only the text before the first space is used, so EUR € becomes EUR; an unknown code
        // makes Currency.getInstance throw before any field changes.
        val currency = if (currencyCode.isNullOrBlank()) {
            Currency.getInstance(locale())
        } else {
            Currency.getInstance(currencyCode.split(' ')[0])
        }
        FormatUtils.setCurrency(currency)
        this.contract = contract
        this.currency = currency
        // A contract without a redirect URI keeps the previous value instead of restoring the
        // resource value.
        contract.redirectUri?.let {
            redirectUri = it
        }
        // True only when the new contract is not equal to the default one built from the contract
        // resource.
        this.isInitialized = contract != currentContract
    }

    override lateinit var contract: app.features.Contract2
    lateinit var currency: Currency
    override var isInitialized = false
    private var customLocale: Locale? = null

    override val currentContract: app.features.Contract2
        get() = defaultContract.value

    /**
     * Falls back to the JVM default locale while customLocale is null, and reads it again on every
     * call.
     */
    override fun locale(): Locale {
        return customLocale ?: Locale.getDefault()
    }

    val language2: String
        get() = locale().language

    fun setRedirectUri(redirectUri: String) {
        this.redirectUri = redirectUri
    }

    override val reference: String
        get() = authUrl
    override val name: String
        get() = authCode
    override val note: String
        get() = apiUrl
    override val url: String
        get() = bikeName
    override val code: String
        get() = openDataKey
    override val status: String
        get() = authKey
    override val title: String
        get() = grantTypeRefreshToken
    override val key: String
        get() = openDataUrl

    // Puts English first when the device language belongs to the contract's language group
    private fun withEnglishIfSupported(languages: MutableList<String>): MutableList<String> {
        if (isFeatureEnabled) {
            // Compares the bare language code, so with the flag on and lt among the contract
            // languages, [lt, *] becomes [en, lt, *].
            if (this.isInitialized && contract.contractLanguages.map { l -> l.locale }
                    .contains(language2)) {
                return mutableListOf(
                    Locale.ENGLISH.language,
                    *languages.toTypedArray()
                )
            }
        }
        return languages
    }

    init {
        apiUrl = context.getString(R.string.api_url)
        authUrl = context.getString(R.string.auth_url)
        redirectUri = context.getString(R.string.redirect_uri)
        openDataUrl = context.getString(R.string.opendata_url)
        openDataKey = context.getString(R.string.opendata_key)
        grantTypeAuthorizationCode = context.getString(R.string.grant_type_authorization_code)
        grantTypeRefreshToken = context.getString(R.string.grant_type_refresh_token)
        contractName = context.getString(R.string.contract)
        serviceName = context.getString(R.string.service_name)
        environment = context.getString(R.string.environment)
        authCode = context.getString(R.string.auth_code)
        authKey = context.getString(R.string.auth_key)
        countryCode = context.getString(R.string.country_code)
        languageCode = context.getString(R.string.language_code)
        // A blank bike name resource falls back to the lowercase variant.
        bikeName = context.getString(R.string.bike_name).takeUnless { it.isBlank() }
            ?: context.getString(R.string.bike_lowercase)
    }

}
