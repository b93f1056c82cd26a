package app.cargoroo

import java.util.Date

/**
 * The cargo-bike partner's access token, its type and when it expires.
 */
data class CargorooAuthModel(
    val accessToken: String,
    val expirationDate: Date,
    val tokenType: String?
)
