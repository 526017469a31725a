/*
 * Holds the two attribute ids and creates ApplicationEntityGeneratedImpl instances that use this
 * schema for their attribute lookups.
 */
package fleet.frontend

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

public class ApplicationEntityGeneratedSchema(public val hostIdAttr: Long, public val localServicesHostIdAttr: Long) : EntityFactory {
  public override fun create(eid: Long, initialized: Boolean): Entity {
    return ApplicationEntityGeneratedImpl(eid, initialized, this)
  }
}
