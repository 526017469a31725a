/*
 * An entity that carries a mutable connection status taken from a three-value enum.
 */
package fleet.frontend.workspace

import com.jetbrains.rhizomedb.Entity

interface ConnectionStatusEntity : Entity {
  var status: ConnectionStatus

  enum class ConnectionStatus {
    Connecting,
    Connected,
    TemporarilyDisconnected,
  }
}
