/*
 * Keeps the name and code attribute ids and creates entity objects that share this schema
 * instance.
 */
package fleet.frontend.workspace

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class AdHocWorkspaceInfoGeneratedSchema(
  val nameAttr: Long,
  val codeAttr: Long,
) : EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity =
    AdHocWorkspaceInfoGeneratedImpl(eid, initialized, this)
}
