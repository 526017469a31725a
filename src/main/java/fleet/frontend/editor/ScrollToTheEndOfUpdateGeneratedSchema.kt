/*
 * Keeps the editorEntity attribute id. On create, it wraps the given eid and initialized flag in a
 * ScrollToTheEndOfUpdateGeneratedImpl bound to this schema.
 */
package fleet.frontend.editor

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class ScrollToTheEndOfUpdateGeneratedSchema(
  val editorEntityAttr: Long,
) : EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity =
      ScrollToTheEndOfUpdateGeneratedImpl(eid = eid,
                                          initialized = initialized,
                                          entitySchema = this)
}
