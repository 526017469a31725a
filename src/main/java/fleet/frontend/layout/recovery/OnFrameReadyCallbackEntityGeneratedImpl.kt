/*
 * Implements the callback entity by reading and writing its callback through the attribute id held
 * by the schema object passed in at construction.
 */
package fleet.frontend.layout.recovery

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

class OnFrameReadyCallbackEntityGeneratedImpl(eid: Long, initialized: Boolean, val entitySchema: OnFrameReadyCallbackEntityGeneratedSchema) :
  BaseEntity(eid, OnFrameReadyCallbackEntity::class, initialized), OnFrameReadyCallbackEntity {
  /**
   * The getter casts the stored value back to () -> Unit, and the setter writes to the same
   * attribute id.
   */
  override var callback: () -> Unit
    get() = ((this as Entity).RTget(entitySchema.callbackAttr) as (() -> Unit))
    set(value) {
      (this as Entity).RTset(entitySchema.callbackAttr, value)
    }
}
