/*
 * Implements the entity's properties by reading and writing database attributes. It uses the
 * attribute ids held by the schema that created this instance.
 */
package fleet.frontend.docker

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.common.NetworkService
import fleet.net.TcpProxyMessage

import kotlinx.coroutines.channels.ReceiveChannel

class TcpProxyEntityGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  val entitySchema: TcpProxyEntityGeneratedSchema,
) : BaseEntity(eid, TcpProxyEntity::class, initialized), TcpProxyEntity {
  /**
   * Generic erasure means the cast cannot check the channel's element type at runtime, so the
   * unchecked warning is suppressed.
   */
  @Suppress("UNCHECKED_CAST")
  override var connectionNotifier: ReceiveChannel<TcpProxyMessage>
    get() = RTget(this, entitySchema.connectionNotifierAttr) as ReceiveChannel<TcpProxyMessage>
    set(connectionNotifier) {
      RTset(this, entitySchema.connectionNotifierAttr, connectionNotifier)
    }

  /**
   * Each getter casts the stored value, so a missing value or one of another type makes the cast
   * throw.
   */
  override var fromPort: Int
    get() = RTget(this, entitySchema.fromPortAttr) as Int
    set(fromPort) {
      RTset(this, entitySchema.fromPortAttr, fromPort)
    }

  override var networkService: NetworkService
    get() = RTget(this, entitySchema.networkServiceAttr) as NetworkService
    set(networkService) {
      RTset(this, entitySchema.networkServiceAttr, networkService)
    }

  override var toPort: Int
    get() = RTget(this, entitySchema.toPortAttr) as Int
    set(toPort) {
      RTset(this, entitySchema.toPortAttr, toPort)
    }
}
