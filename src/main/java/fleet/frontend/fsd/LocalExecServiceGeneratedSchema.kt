/*
 * Holds the attribute ids found at registration and acts as the factory that wraps each entity id
 * in a LocalExecServiceGeneratedImpl.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class LocalExecServiceGeneratedSchema(
  val storageKeyAttr: Long,
  val uidAttr: Long,
  val apiAttr: Long,
  val providerAttr: Long,
  val osAttr: Long,
  val servingHostAttr: Long
) : EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity =
    LocalExecServiceGeneratedImpl(eid, initialized, this)
}
