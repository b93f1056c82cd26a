/*
 * Handles ALPN for sockets from the Conscrypt provider through Conscrypt's static helpers. It
 * enables session tickets, sets the offered protocols and reads the negotiated one. Sockets from
 * other providers are left untouched. The Factory object lets DelegatingSocketAdapter build this
 * adapter when Conscrypt is available and the socket belongs to it.
 */
package app.tls

import okhttp3.Protocol
import org.conscrypt.Conscrypt
import okhttp3.internal.platform.ConscryptPlatform
import okhttp3.internal.platform.Platform
import javax.net.ssl.SSLSocket

class ConscryptSocketAdapter : SocketAdapter {
	override fun configureProtocols(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
		if (isSupported(sslSocket)) {
			// Session tickets are switched on before the protocol list is set, and only for
			// Conscrypt sockets.
			Conscrypt.setUseSessionTickets(sslSocket, true)
			Conscrypt.setApplicationProtocols(
				sslSocket, Platform.alpnProtocolNames(protocols).toTypedArray()
			)
		}
	}

	override fun isSupported(sslSocket: SSLSocket): Boolean = Conscrypt.isConscrypt(sslSocket)

	override fun isPlatformAvailable(): Boolean = ConscryptPlatform.isSupported

	/**
	 * A socket from another provider gets null here instead of a call into Conscrypt.
	 */
	override fun getSelectedProtocol(sslSocket: SSLSocket): String? =
		if (isSupported(sslSocket)) Conscrypt.getApplicationProtocol(sslSocket) else null

	companion object Factory {
		val adapterFactory: DelegatingSocketAdapter.SocketAdapterFactory = object : DelegatingSocketAdapter.SocketAdapterFactory {
			override fun matchesSocket(sslSocket: SSLSocket): Boolean
					= ConscryptPlatform.isSupported && Conscrypt.isConscrypt(sslSocket)

			override fun create(sslSocket: SSLSocket): SocketAdapter = ConscryptSocketAdapter()
		}
	}
}
