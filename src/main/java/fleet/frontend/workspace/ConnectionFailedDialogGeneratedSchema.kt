/*
 * Holds the attribute ids found at registration and builds a ConnectionFailedDialogGeneratedImpl
 * for each entity id, which reads and writes through those ids.
 */
package fleet.frontend.workspace

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class ConnectionFailedDialogGeneratedSchema(
  public val focusCounterAttr: Long,
  public val parentAttr: Long,
  public val closeOnAttr: Long,
  public val defaultActionAttr: Long,
  public val modalAttr: Long,
  public val messageAttr: Long,
  public val titleAttr: Long,
) : EntityFactory {
  public override fun create(eid: Long, initialized: Boolean): Entity =
      ConnectionFailedDialogGeneratedImpl(eid, initialized, this)
}
