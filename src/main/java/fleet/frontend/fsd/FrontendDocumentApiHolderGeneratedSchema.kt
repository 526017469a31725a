/*
 * Serves as the entity factory for holders, handing itself to each created entity so that its
 * accessors can reach apiAttr.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

public class FrontendDocumentApiHolderGeneratedSchema(apiAttr: Long) : EntityFactory {
  public val apiAttr: Long = apiAttr

  override fun create(eid: Long, initialized: Boolean): Entity {
    return FrontendDocumentApiHolderGeneratedImpl(eid, initialized, this)
  }

}
