/*
 * Holds the document and editor attribute ids and builds one implementation instance per requested
 * entity id.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class EditorPreviewComponentEntityGeneratedSchema(val documentAttr: Long, val editorAttr: Long) : EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity {
    return EditorPreviewComponentEntityGeneratedImpl(eid, initialized, this)
  }
}
