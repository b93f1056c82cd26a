/*
 * Defines the per-provider TLS operations: test a socket's type, test whether the provider is
 * present, set the ALPN protocols offered and read the negotiated protocol as a nullable name.
 */
package app.tls

import okhttp3.Protocol
import javax.net.ssl.SSLSocket

interface SocketAdapter {
	fun isSupported(sslSocket: SSLSocket): Boolean

	fun isPlatformAvailable(): Boolean

	fun getSelectedProtocol(sslSocket: SSLSocket): String?

	fun configureProtocols(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>)
}
