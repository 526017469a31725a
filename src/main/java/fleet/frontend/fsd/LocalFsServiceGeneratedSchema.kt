/*
 * Holds the ten attribute ids resolved for LocalFsService. As its EntityFactory, it builds one
 * LocalFsServiceGeneratedImpl per entity id and passes itself along so the implementation can read
 * those ids.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

/**
 * Generated from [fleet.frontend.fsd.LocalFsService].
 **/
class LocalFsServiceGeneratedSchema(
  val storageKeyAttr: Long,
  val uidAttr: Long,
  val apiAttr: Long,
  val providerAttr: Long,
  val osAttr: Long,
  val servingHostAttr: Long,
  val caseSensitivityAttr: Long,
  val hostNameAttr: Long,
  val rootsAttr: Long,
  val userHomeAttr: Long,
) : EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity =
    LocalFsServiceGeneratedImpl(eid, initialized, this)
}
