/*
 * Acts as the entity factory for DevContainerStatus, passing itself to every implementation it
 * creates.
 */
package fleet.frontend.workspace

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class DevContainerStatusGeneratedSchema : EntityFactory {
  
  override fun create(eid: Long, initialized: Boolean): Entity =
    DevContainerStatusGeneratedImpl(eid, initialized, this)
}
