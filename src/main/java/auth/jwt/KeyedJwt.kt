package auth.jwt

import android.util.Base64
import org.json.JSONObject
import java.security.MessageDigest
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * A JSON web token whose HMAC-SHA256 signature was checked with a shared key.
 */
class KeyedJwt private constructor(private val expiresAt: Long?) {

    /** True once the "exp" time (seconds) has passed; a token without one never expires */
    fun isExpired(): Boolean = expiresAt != null && System.currentTimeMillis() / 1000 >= expiresAt

    class Factory {
        /** The token, or null when it is malformed or its signature does not match [key] */
        fun create(token: String, key: String): KeyedJwt? {
            val parts = token.split('.')
            if (parts.size != 3) return null
            return try {
                val mac = Mac.getInstance("HmacSHA256")
                mac.init(SecretKeySpec(key.toByteArray(), "HmacSHA256"))
                val signature = mac.doFinal("${parts[0]}.${parts[1]}".toByteArray())
                if (!MessageDigest.isEqual(signature, decode(parts[2]))) return null
                val claims = JSONObject(String(decode(parts[1])))
                KeyedJwt(if (claims.has("exp")) claims.getLong("exp") else null)
            } catch (e: Exception) {
                null
            }
        }

        private fun decode(part: String): ByteArray =
            Base64.decode(part, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }

    companion object {
        val factory = Factory()
    }
}
