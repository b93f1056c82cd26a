/*
 * Adapts BouncyCastle JSSE sockets to SocketAdapter. It writes the offered ALPN protocol names
 * into the socket's parameters and reads back the negotiated protocol. The Factory object lets
 * DelegatingSocketAdapter create this adapter only for a BCSSLSocket, and only when the
 * BouncyCastle platform is present.
 */
package app.tls

import okhttp3.Protocol
import org.bouncycastle.jsse.BCSSLSocket
import okhttp3.internal.platform.BouncyCastlePlatform
import okhttp3.internal.platform.Platform
import javax.net.ssl.SSLSocket

class BouncyCastleSocketAdapter : SocketAdapter {

	override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
		// The socket must be a BCSSLSocket; any other type makes this cast throw
		// ClassCastException.
		val bcSocket = sslSocket as BCSSLSocket
		val alpnProtocol = bcSocket.applicationProtocol
		// An empty negotiated protocol is turned into null, the same as no ALPN result.
		return if (alpnProtocol == null || alpnProtocol == "") null else alpnProtocol
	}

	override fun configureProtocols(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
		if (isSupported(sslSocket)) {
			val bcSocket = sslSocket as BCSSLSocket
			// The parameters are read, changed and then assigned back, so the protocol list takes
			// effect on the socket.
			val sslParams = bcSocket.parameters
			sslParams.applicationProtocols = Platform.alpnProtocolNames(protocols).toTypedArray()
			bcSocket.parameters = sslParams
		}
	}

	override fun isSupported(sslSocket: SSLSocket): Boolean = sslSocket is BCSSLSocket

	/**
	 * Depends only on whether the BouncyCastle platform is present, not on any socket.
	 */
	override fun isPlatformAvailable(): Boolean = BouncyCastlePlatform.isSupported

	companion object Factory {
		val adapterFactory: DelegatingSocketAdapter.SocketAdapterFactory = object : DelegatingSocketAdapter.SocketAdapterFactory {
			override fun matchesSocket(sslSocket: SSLSocket): Boolean =
				BouncyCastlePlatform.isSupported && sslSocket is BCSSLSocket
			override fun create(sslSocket: SSLSocket): SocketAdapter = BouncyCastleSocketAdapter()
		}
	}
}
