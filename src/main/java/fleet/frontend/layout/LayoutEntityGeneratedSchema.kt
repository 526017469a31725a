/*
 * Holds the two attribute ids and serves as the factory that wraps an entity id in an instance
 * bound to them.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

public class LayoutEntityGeneratedSchema(
  public val focusCounterAttr: Long,
  public val parentAttr: Long,
) : EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity = LayoutEntityGeneratedImpl(eid,
      initialized,this)
}
