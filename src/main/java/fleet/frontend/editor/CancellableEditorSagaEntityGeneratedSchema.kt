/*
 * Carries four attribute ids and acts as the factory that builds entity instances.
 */
package fleet.frontend.editor

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class CancellableEditorSagaEntityGeneratedSchema(val documentAttr: Long, val editorAttr: Long, val cancelOnEditAttr: Long, val jobAttr: Long) :
  EntityFactory {
  /**
   * Each created entity is handed this schema object along with its id and initialized flag.
   */
  override fun create(eid: Long, initialized: Boolean): Entity =
    CancellableEditorSagaEntityGeneratedImpl(eid, initialized, this)
}
