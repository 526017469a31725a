/*
 * Holds the attribute ids found by the registrar and acts as the factory that builds
 * LocalWatchServiceGeneratedImpl instances, passing itself to each one.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class LocalWatchServiceGeneratedSchema(
  val storageKeyAttr: Long,
  val uidAttr: Long,
  val apiAttr: Long,
  val providerAttr: Long,
  val osAttr: Long,
  val servingHostAttr: Long,
) : EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity = LocalWatchServiceGeneratedImpl(eid, initialized, this)
}
