/*
 * Holds the editor and textRange attribute ids and creates RenderedTextRangeEntityGeneratedImpl
 * objects. It passes itself to each one so their accessors can read those ids.
 */
package fleet.frontend.editor

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class RenderedTextRangeEntityGeneratedSchema(
  val editorAttr: Long,
  val textRangeAttr: Long,
) : EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity =
      RenderedTextRangeEntityGeneratedImpl(eid = eid,
                                           initialized = initialized,
                                           entitySchema = this)
}
