/*
 * Keeps the two FSExternalLibraryRoot attribute ids and, as the entity factory, builds an
 * FSExternalLibraryRootGeneratedImpl for any eid, all sharing this one schema object.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

public class FSExternalLibraryRootGeneratedSchema(
  public val fsEntryAttr: Long,
  public val sharedLibraryRootAttr: Long
) : EntityFactory {
  public override fun create(eid: Long, initialized: Boolean): Entity {
    return FSExternalLibraryRootGeneratedImpl(
      eid = eid,
      initialized = initialized,
      entitySchema = this@FSExternalLibraryRootGeneratedSchema
    )
  }
}
