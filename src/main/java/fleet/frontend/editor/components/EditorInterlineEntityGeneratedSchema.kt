/*
 * Holds the three attribute ids found at registration and, as the entity factory, creates
 * implementation instances that read and write through them.
 */
package fleet.frontend.editor.components

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class EditorInterlineEntityGeneratedSchema(val editorAttr: Long, val interlineIdAttr: Long, val lineBasedHeightAttr: Long) : EntityFactory {
  override fun create(eid: Long, initialized: Boolean): Entity {
    return EditorInterlineEntityGeneratedImpl(eid, initialized, this)
  }
}
