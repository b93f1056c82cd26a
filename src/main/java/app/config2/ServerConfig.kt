package app.config2

/**
 * Address and credentials of the partner (cargo bike) API.
 */
interface ServerConfig {
    val uri: String
    val url: String
    val clientId: String
    val clientSecret: String
    val api: String
    val apiVersion: String
    val maasId: String
}
