/*
 * Holds the attribute ids of one entity type and, as its factory, builds each
 * LocalArchiveServiceGeneratedImpl with itself as schema.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class LocalArchiveServiceGeneratedSchema(
  val storageKeyAttr: Long,
  val uidAttr: Long,
  val apiAttr: Long,
  val providerAttr: Long,
  val osAttr: Long,
  val servingHostAttr: Long,
) : EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity = LocalArchiveServiceGeneratedImpl(eid, initialized, this)
}
