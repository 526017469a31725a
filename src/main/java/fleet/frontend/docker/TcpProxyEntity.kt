/*
 * Database entity for a TCP proxy between two ports on a network service, with a channel that
 * delivers proxy messages.
 */
package fleet.frontend.docker

import com.jetbrains.rhizomedb.CascadeDeleteBy
import com.jetbrains.rhizomedb.Entity

import fleet.common.NetworkService
import fleet.net.TcpProxyMessage

import kotlinx.coroutines.channels.ReceiveChannel

interface TcpProxyEntity : Entity {

  @CascadeDeleteBy
  var networkService: NetworkService

  var fromPort: Int

  var toPort: Int

  var connectionNotifier: ReceiveChannel<TcpProxyMessage>
}
