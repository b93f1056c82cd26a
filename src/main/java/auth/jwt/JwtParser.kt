package auth.jwt

import android.util.Base64
import org.json.JSONObject

/**
 * Reads the claims of a JSON web token without checking its signature.
 */
object JwtParser {

    fun parseUnsignedToken(token: String): Jwt {
        val payload = Base64.decode(token.split('.')[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        return Jwt(Claims(JSONObject(String(payload))))
    }

    class Jwt(val body: Claims)

    class Claims(private val json: JSONObject) {
        /** The "sub" claim */
        val subject: String
            get() = json.getString("sub")
    }
}
