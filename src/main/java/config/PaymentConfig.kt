package config

import java.util.Locale

/**
 * Settings of the payment provider's hosted card page.
 */
class PaymentConfig(
    val pspId: String,
    val shaKey: String,
    val locale: Locale,
    val url: String
) {
    companion object {
        /** Points at the card page of the server replacement (stubs/server). */
        val instance = PaymentConfig(
            pspId = "VLSPSP",
            shaKey = "vls-sha-in-key",
            locale = Locale.getDefault(),
            url = "http://127.0.0.1:8089/payment/card"
        )
    }
}
