/*
 * Holds the five attribute ids resolved at registration and acts as the factory that wraps an
 * entity id in CancelJobOnCaretMoveEntityGeneratedImpl.
 */
package fleet.frontend.editor

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

public class CancelJobOnCaretMoveEntityGeneratedSchema(
  public val documentAttr: Long,
  public val editorAttr: Long,
  public val cancellableJobAttr: Long,
  public val initialOffsetAnchorAttr: Long,
  public val sourceIdAttr: Long,
) : EntityFactory {
  public override fun create(eid: Long, initialized: Boolean): Entity =
      CancelJobOnCaretMoveEntityGeneratedImpl(eid, initialized, this)
}
