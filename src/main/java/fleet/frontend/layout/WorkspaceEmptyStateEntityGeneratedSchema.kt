/*
 * Keeps the attribute id found at registration and, as the EntityFactory, passes itself to each
 * implementation object it creates.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class WorkspaceEmptyStateEntityGeneratedSchema(val showEmptyStateWhenNoRootsPresentAttr: Long): EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity =
    WorkspaceEmptyStateEntityGeneratedImpl(eid = eid, initialized = initialized, entitySchema = this)
}
