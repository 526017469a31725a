// Stand-in for fleet.net: the HTTP engine handed to coroutines and the messages of TCP proxies.
package fleet.net

import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.cio.CIO
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class HttpEngineApi(val httpClientEngine: HttpClientEngine = CIO.create()) : AbstractCoroutineContextElement(HttpEngineApi) {
  companion object : CoroutineContext.Key<HttpEngineApi>
}

/** What a TCP proxy tells about its connections. */
sealed interface TcpProxyMessage {
  data class Listening(val port: Int) : TcpProxyMessage
  data class Connected(val remote: String) : TcpProxyMessage
  data class Disconnected(val remote: String) : TcpProxyMessage
  data class Failed(val message: String) : TcpProxyMessage
}
