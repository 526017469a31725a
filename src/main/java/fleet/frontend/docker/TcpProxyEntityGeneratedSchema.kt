/*
 * Entity factory that holds the attribute ids and builds implementation instances. Each instance
 * keeps this schema to resolve its attributes.
 */
package fleet.frontend.docker

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class TcpProxyEntityGeneratedSchema(
  val connectionNotifierAttr: Long,
  val fromPortAttr: Long,
  val networkServiceAttr: Long,
  val toPortAttr: Long,
) : EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity {
    val entity = TcpProxyEntityGeneratedImpl(eid, initialized, this)
    return entity
  }
}
