package auth

/**
 * The refresh token and the access token it gave.
 */
data class DomainTokenPair(
    val refreshToken: String,
    val accessToken: String
)
