/*
 * Holds the attribute ids of one FSDirectory schema and, as the entity factory, creates
 * FSDirectoryGeneratedImpl instances that read and write through those ids.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

public class FSDirectoryGeneratedSchema(
    public val hiddenAttr: Long,
    public val keyAttr: Long,
    public val nameAttr: Long,
    public val parentAttr: Long,
    public val scheduledForDeleteAttr: Long,
    public val caseSensitivityAttr: Long,
    public val statusAttr: Long,
    public val updateRequestQueueAttr: Long,
): EntityFactory {
  public override fun create(eid: Long, initialized: Boolean): Entity {
    return FSDirectoryGeneratedImpl(eid, initialized,
        this)
  }
}
