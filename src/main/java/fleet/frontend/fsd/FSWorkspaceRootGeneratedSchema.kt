/*
 * Carries the two FSWorkspaceRoot attribute ids and builds entity objects that read and write
 * through them.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

public class FSWorkspaceRootGeneratedSchema(
  public val directoryAttr: Long,
  public val sharedWorkspaceRootAttr: Long,
) : EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity = FSWorkspaceRootGeneratedImpl(eid, initialized, this)
}
