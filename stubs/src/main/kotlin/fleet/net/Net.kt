// Stand-in for fleet.net: the HTTP engine handed to coroutines and the messages of TCP proxies.
package fleet.net

import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.cio.CIO
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class HttpEngineApi(val httpClientEngine: HttpClientEngine = CIO.create()) : AbstractCoroutineContextElement(HttpEngineApi) {
  companion object : CoroutineContext.Key<HttpEngineApi>
}

/** What a TCP proxy tells about its connections (nothing reads it here). */
interface TcpProxyMessage
