/*
 * Keeps the attribute ids found at registration and, as an EntityFactory, builds
 * RenderedEditorHolderEntityGeneratedImpl objects that read those ids through this schema.
 */
package fleet.frontend.editor

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class RenderedEditorHolderEntityGeneratedSchema(
  val documentAttr: Long,
  val stateAttr: Long,
) : EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity =
      RenderedEditorHolderEntityGeneratedImpl(eid = eid,
                                              initialized = initialized,
                                              entitySchema = this)
}
