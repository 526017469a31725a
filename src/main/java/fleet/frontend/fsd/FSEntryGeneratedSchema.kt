/*
 * Holds the attribute ids of the five FSEntry properties and, as the entity factory, wraps any eid
 * in an FSEntryGeneratedImpl that reads and writes through these ids.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

public class FSEntryGeneratedSchema(
  public val hiddenAttr: Long,
  public val keyAttr: Long,
  public val nameAttr: Long,
  public val parentAttr: Long,
  public val scheduledForDeleteAttr: Long
) : EntityFactory {
  public override fun create(eid: Long, initialized: Boolean): Entity {
    return FSEntryGeneratedImpl(
      eid = eid,
      initialized = initialized,
      entitySchema = this@FSEntryGeneratedSchema
    )
  }
}
