/*
 * Holds two attribute ids and acts as the factory that builds editor component entities, handing
 * each one this schema.
 */
package fleet.frontend.editor

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class EditorComponentEntityGeneratedSchema(
  documentAttr: Long,
  editorAttr: Long,

): EntityFactory {
  var documentAttr: Long = documentAttr
    private set

  var editorAttr: Long = editorAttr
    private set

  /**
   * Each created entity receives this same schema instance.
   */
  override fun create(eid : Long, initialized: Boolean) : Entity =
    EditorComponentEntityGeneratedImpl(eid, initialized, this)
}
