/*
 * Holds the callback attribute id and serves as the entity factory, building each instance with a
 * reference back to itself.
 */
package fleet.frontend.layout.recovery

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class OnFrameReadyCallbackEntityGeneratedSchema(val callbackAttr: Long) : EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity = OnFrameReadyCallbackEntityGeneratedImpl(eid, initialized, this)
}
