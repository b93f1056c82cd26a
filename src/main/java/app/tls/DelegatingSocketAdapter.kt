/*
 * Forwards SocketAdapter calls to an adapter built by the given factory. After the delegate
 * exists, it is reused for all later sockets, even ones the factory would reject. Before that, a
 * rejected socket gets null from getSelectedProtocol and no protocol configuration.
 */
package app.tls

import okhttp3.Protocol
import javax.net.ssl.SSLSocket

/** Creates the real adapter lazily from the first socket the factory accepts. */
class DelegatingSocketAdapter(private val socketAdapterFactory: SocketAdapterFactory) : SocketAdapter {
    private var delegate: SocketAdapter? = null

	/**
	 * Synchronized so that concurrent first calls create a single delegate.
	 */
	@Synchronized
    private fun getOrInitDelegate(sslSocket: SSLSocket): SocketAdapter? {
		if (delegate == null && socketAdapterFactory.matchesSocket(sslSocket)) {
			delegate = socketAdapterFactory.create(sslSocket)
		}
		return delegate
    }

	/**
	 * Asks the factory for each socket, independent of whether a delegate was already created.
	 */
	override fun isSupported(sslSocket: SSLSocket): Boolean = socketAdapterFactory.matchesSocket(sslSocket)

	/**
	 * Always reports available; the platform check happens in the factory's matchesSocket instead.
	 */
	override fun isPlatformAvailable(): Boolean = true

	override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
		return getOrInitDelegate(sslSocket)?.getSelectedProtocol(sslSocket)
	}

	override fun configureProtocols(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
		getOrInitDelegate(sslSocket)?.configureProtocols(sslSocket, hostname, protocols)
	}

	interface SocketAdapterFactory {
		fun matchesSocket(sslSocket: SSLSocket): Boolean
		fun create(sslSocket: SSLSocket): SocketAdapter
	}
}
