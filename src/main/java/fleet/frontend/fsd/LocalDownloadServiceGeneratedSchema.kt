/*
 * Holds the attribute ids that LocalDownloadService entities read and write, and creates those
 * entities with this schema attached.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class LocalDownloadServiceGeneratedSchema(
  val storageKeyAttr: Long,
  val uidAttr: Long,
  val apiAttr: Long,
  val providerAttr: Long,
  val osAttr: Long,
  val servingHostAttr: Long,
): EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity = LocalDownloadServiceGeneratedImpl(eid, initialized, this)
}
