package com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.ogone

import config.PaymentConfig
import java.security.MessageDigest
import java.util.Locale
import java.util.UUID

/**
 * The signed parameters of the payment provider's hosted card page; [html] gives a page that
 * posts them to it.
 */
class FlexCheckoutRequest private constructor(
    val url: String,
    val parameters: Map<String, String>
) {

    /**
     * A page that submits the parameters to the card page as soon as it loads.
     */
    fun html(locale: Locale): String {
        val fields = parameters.entries.joinToString("\n") { (name, value) ->
            "<input type=\"hidden\" name=\"${escape(name)}\" value=\"${escape(value)}\"/>"
        }
        return "<html lang=\"${locale.language}\"><body onload=\"document.forms[0].submit()\">\n" +
                "<form method=\"post\" action=\"${escape(url)}\">\n$fields\n</form>\n</body></html>"
    }

    private fun escape(text: String) = text
        .replace("&", "&amp;")
        .replace("\"", "&quot;")
        .replace("<", "&lt;")
        .replace(">", "&gt;")

    class Builder {
        private val parameters = sortedMapOf<String, String>()

        private fun put(name: String, value: String?) = apply {
            if (!value.isNullOrEmpty()) parameters[name] = value
        }

        fun pspId(pspId: String) = put("ACCOUNT.PSPID", pspId)

        fun aliasId(aliasId: UUID?) = put("ALIAS.ALIASID", aliasId?.toString())

        fun storePermanently(storePermanently: Boolean) = put("ALIAS.STOREPERMANENTLY", if (storePermanently) "Y" else "N")

        fun language(language: String) = put("LAYOUT.LANGUAGE", language)

        fun acceptUrl(url: String) = put("PARAMETERS.ACCEPTURL", url)

        fun exceptionUrl(url: String) = put("PARAMETERS.EXCEPTIONURL", url)

        fun cardBrand(cardBrand: CardBrand) = apply {
            put("CARD.BRAND", cardBrand.brand)
            put("CARD.PAYMENTMETHOD", "CreditCard")
        }

        /**
         * Signs the parameters: each NAME=value in name order followed by the key, hashed with
         * SHA-512.
         */
        fun build(shaKey: String): FlexCheckoutRequest {
            val text = parameters.entries.joinToString("") { (name, value) -> "$name=$value$shaKey" }
            val digest = MessageDigest.getInstance("SHA-512").digest(text.toByteArray(Charsets.UTF_8))
            val signed = LinkedHashMap(parameters)
            signed["SHASIGNATURE.SHASIGN"] = digest.joinToString("") { "%02X".format(it) }
            return FlexCheckoutRequest(PaymentConfig.instance.url, signed)
        }
    }
}
