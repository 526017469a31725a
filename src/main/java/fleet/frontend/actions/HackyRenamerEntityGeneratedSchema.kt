/*
 * Factory that builds a renamer entity from an id and an initialized flag, passing itself as its
 * schema.
 */
package fleet.frontend.actions

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

public class HackyRenamerEntityGeneratedSchema : EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity {
    return HackyRenamerEntityGeneratedImpl(eid, initialized, this)
  }
}
