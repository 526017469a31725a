/*
 * Holds the attribute ids found by the FSRoot registrar and acts as the entity factory returned
 * from registration.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

public class FSRootGeneratedSchema(
  public val hiddenAttr: Long,
  public val keyAttr: Long,
  public val nameAttr: Long,
  public val parentAttr: Long,
  public val scheduledForDeleteAttr: Long,
  public val caseSensitivityAttr: Long,
  public val statusAttr: Long,
  public val updateRequestQueueAttr: Long,
  public val fsdAttr: Long,
  public val rootAttr: Long,
) : EntityFactory {
  /**
   * Each call builds a new FSRootGeneratedImpl that receives this schema along with the entity id
   * and initialized flag.
   */
  override fun create(eid: Long, initialized: Boolean): Entity = FSRootGeneratedImpl(eid, initialized, this)
}
